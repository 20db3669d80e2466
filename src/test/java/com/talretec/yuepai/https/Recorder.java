/*
 * An HTTP server on the loopback address that stores the last request body and answers every path
 * with a settable status and text. Its answers carry no Content-Length, which some tests need.
 */
package com.talretec.yuepai.https;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A server on this machine that keeps the last request's body and answers without a Content-Length. */
class Recorder implements AutoCloseable {
	private final HttpServer server;
	/**
	 * Replaced on each request, so it holds only the latest body.
	 */
	String received;
	/**
	 * Tests change status and answer between calls to script the next response.
	 */
	int status = 200;
	String answer = "ok";

	Recorder() throws IOException {
		// Port 0 lets the system pick a free port, read back by url.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			received = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// A length of 0 makes HttpServer send the body chunked, so the response has no
			// Content-Length header.
			ex.sendResponseHeaders(status, 0);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(answer.getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
	}

	/**
	 * Builds a URL for the given path on the port chosen at start.
	 */
	String url(String path) {
		return "http://localhost:" + server.getAddress().getPort() + path;
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
