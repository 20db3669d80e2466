/*
 * Sends HTTP POST requests through one static commons-httpclient client shared by every caller. It
 * returns the response body as a String, or null on failure. post sends a bare request; the two
 * postByMultipart overloads first wrap parts from setStringPart and setFilePart in a multipart
 * entity. Each call attaches the library's default retry handler, reads the body only on status
 * 200 and releases the connection in finally.
 */
package com.talretec.yuepai.https;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class HttpMethod {
	private final static int connectionTimeOut = 30000;
	private final static int soTimeOut = 120000;

	/**
	 * Static and shared: settings made by the constructor or by postByMultipart persist for every
	 * later request, including plain post calls.
	 */
	private static HttpClient client = new HttpClient();

	/**
	 * The timeouts (30 s to connect, 120 s per read) reach the shared client only after some
	 * instance has been constructed; the static methods never set them.
	 */
	public HttpMethod() {
		HttpConnectionManagerParams managerParams = client.getHttpConnectionManager().getParams();
		// 设置连接超时时间(单位毫秒)
		managerParams.setConnectionTimeout(connectionTimeOut);

		// 设置读数据超时时间(单位毫秒)
		managerParams.setSoTimeout(soTimeOut);
	}

	/**
	 * 
	 * @param name
	 *            参数名
	 * @param file
	 *            文件
	 * @Description: 将文件封装成post参数
	 */
	public static FilePart setFilePart(String name, File file) throws FileNotFoundException {
		// A null or empty name yields null instead of a part. A missing file makes FilePart throw
		// FileNotFoundException to the caller.
		if (name == null || name.length() < 1) {
			return null;
		}
		return new FilePart(name, file);
	}

	/**
	 * 
	 * @param name
	 *            参数名
	 * @param value
	 *            参数值
	 * @Description: 将String封装成post参数
	 */
	public static StringPart setStringPart(String name, String value) {
		if (name == null || name.length() < 1) {
			return null;
		}
		return new StringPart(name, value);
	}

	/**
	 * post请求
	 */
	public static String post(String url) {
		PostMethod pMethod = new EncodePostMethod(url);
		pMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());
		String res = null;
		try {
			int statusCode = client.executeMethod(pMethod);
			if (HttpStatus.SC_OK == statusCode) {
				InputStream resStream = pMethod.getResponseBodyAsStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(resStream));
				StringBuffer resBuffer = new StringBuffer();
				String resTemp = "";
				// readLine drops line terminators, so a body with the lines a and b comes back as
				// ab. The reader decodes with the platform's default charset.
				while ((resTemp = br.readLine()) != null) {
					resBuffer.append(resTemp);
				}
				res = resBuffer.toString();
				return res;
			}
		} catch (Throwable e) {
			// Any failure, even an Error, is printed and ends in the null return below.
			e.printStackTrace();
		} finally {
			pMethod.releaseConnection();
		}
		return null;

	}

	/**
	 * post请求
	 */
	public static String postByMultipart(String url, FilePart filePart, StringPart stringPart) {
		String res = null;
		
		PostMethod pMethod = new EncodePostMethod(url);
		pMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());

		// The string part is sent before the file part.
		MultipartRequestEntity multipartRequestEntity = new MultipartRequestEntity(new Part[] { stringPart, filePart }, pMethod.getParams());
		pMethod.setRequestEntity(multipartRequestEntity);
		// Sets the shared client's content charset, which stays UTF-8 for every request made
		// afterwards.
		client.getParams().setContentCharset("UTF-8");
		try {
			int statusCode = client.executeMethod(pMethod);
			if (HttpStatus.SC_OK == statusCode) {
				InputStream resStream = pMethod.getResponseBodyAsStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(resStream));
				StringBuffer resBuffer = new StringBuffer();
				String resTemp = "";
				while ((resTemp = br.readLine()) != null) {
					resBuffer.append(resTemp);
				}
				res = resBuffer.toString();
				return res;
			}
		} catch (Throwable e) {
			// This overload swallows failures without logging them and returns null.
			res=null;
		} finally {
			pMethod.releaseConnection();
		}
		return res;
	}
	/**
	 * post请求
	 */
	public static String postByMultipart(String url, FilePart filePart) {
		String res = null;
		PostMethod pMethod = new EncodePostMethod(url);
		pMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());

		Part[] args = {filePart};
		MultipartRequestEntity multipartRequestEntity = new MultipartRequestEntity(args, pMethod.getParams());
		pMethod.setRequestEntity(multipartRequestEntity);
		client.getParams().setContentCharset("UTF-8");
		try {
			int statusCode = client.executeMethod(pMethod);
			if (HttpStatus.SC_OK == statusCode) {
				InputStream resStream = pMethod.getResponseBodyAsStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(resStream));
				StringBuffer resBuffer = new StringBuffer();
				String resTemp = "";
				while ((resTemp = br.readLine()) != null) {
					resBuffer.append(resTemp);
				}
				res = resBuffer.toString();
				return res;
			}
		} catch(Exception e) {
			  // Only Exceptions are caught here; an Error propagates to the caller after finally
			  // releases the connection.
			  e.printStackTrace();
		}finally {
			pMethod.releaseConnection();
		}
		return res;
	}
}
