/*
 * Tests HttpMethod's form POST and multipart POST against a Recorder server: the body comes back
 * only for a 200 status, null otherwise, and a part with an empty or null name is not built.
 */
package com.talretec.yuepai.https;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class HttpMethodTest {

	@Test
	public void postReturnsTheBodyOfA200AndNullOtherwise() throws Exception {
		try (Recorder server = new Recorder()) {
			server.answer = "{\"isok\":1}";
			assertEquals("{\"isok\":1}", HttpMethod.post(server.url("/up")));
			server.status = 500;
			// The same call on a 500 status gives null instead of an exception.
			assertNull(HttpMethod.post(server.url("/up")));
		}
	}

	@Test
	public void multipartSendsFileAndStringParts() throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		Files.write(file.toPath(), "JPEG-BYTES".getBytes());
		try (Recorder server = new Recorder()) {
			assertEquals("ok", HttpMethod.postByMultipart(server.url("/up"), HttpMethod.setFilePart("photo", file), HttpMethod.setStringPart("uid", "10001")));
			assertTrue(server.received.contains("name=\"photo\""));
			assertTrue(server.received.contains("JPEG-BYTES"));
			assertTrue(server.received.contains("name=\"uid\""));
			assertTrue(server.received.contains("10001"));

			// received is overwritten by each request, so the missing uid part shows the second
			// call sent only the file part.
			assertEquals("ok", HttpMethod.postByMultipart(server.url("/up"), HttpMethod.setFilePart("photo", file)));
			assertTrue(server.received.contains("JPEG-BYTES"));
			assertFalse(server.received.contains("name=\"uid\""));

			server.status = 404;
			// Both the file-only and the file-plus-string forms return null on a 404.
			assertNull(HttpMethod.postByMultipart(server.url("/up"), HttpMethod.setFilePart("photo", file)));
			assertNull(HttpMethod.postByMultipart(server.url("/up"), HttpMethod.setFilePart("photo", file), HttpMethod.setStringPart("uid", "1")));
		}
		// An empty or null part name produces no part, so the helpers return null.
		assertNull(HttpMethod.setFilePart("", file));
		assertNull(HttpMethod.setStringPart(null, "v"));
	}
}
