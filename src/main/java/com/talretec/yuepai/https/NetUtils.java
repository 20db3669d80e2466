/*
 * Sends HTTP GET and POST requests and returns the response body as a string. Every public call
 * funnels into request, which picks POST when it has a body and GET otherwise. The two form
 * helpers build an ordered field map and turn it into a URL-encoded body with encodeForm. A
 * response status other than 200 yields null, while connection, timeout and I/O failures propagate
 * to the caller as exceptions.
 */
package com.talretec.yuepai.https;

import android.content.Context;

import com.talretec.yuepai.utils.PhoneInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTP请求工具。状态码不是200时返回null，连接与超时异常抛给调用者。
 */
public class NetUtils {
	/**
	 * Applied to both the connect and the read timeout, in milliseconds, so a stalled server fails
	 * after 15 seconds at each stage.
	 */
	private static final int TIME_OUT = 15000;
	private static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";

	public static boolean isNetworkAvailable(Context context) {
		return PhoneInfo.isOnline(context);
	}

	public static String doGetString(String url, String encode) throws Exception {
		// Null body means GET; encode names the charset used to decode the response bytes, so the
		// caller can read non-UTF-8 pages.
		return request(url, null, null, encode);
	}

	public static String doPost(String url, String params) throws Exception {
		// params is sent as it is, already serialized by the caller, under a JSON content type.
		return request(url, params, "application/json; charset=UTF-8", "UTF-8");
	}

	public static String doGet(String url, HashMap<String, Object> params) throws Exception {
		return request(url + encodeForm(params), null, null, "UTF-8");
	}

	public static String post(String url, String data, String crc, String time, String token) throws Exception {
		// A LinkedHashMap keeps the insertion order, so the body always lists data, crc, time and
		// token in that order, skipping any null one.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("data", data);
		params.put("crc", crc);
		params.put("time", time);
		params.put("token", token);
		return request(url, encodeForm(params), FORM, "UTF-8");
	}

	public static String onlinepost(String url, String uid, String status) throws Exception {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("uid", uid);
		params.put("status", status);
		return request(url, encodeForm(params), FORM, "UTF-8");
	}

	/** 参数为null的字段不发送 */
	private static String encodeForm(Map<String, Object> params) throws Exception {
		// Example: {uid=a b, status=null} gives "uid=a+b", because null values are skipped and
		// URLEncoder turns a space into '+'; an empty or all-null map gives "".
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			// The separator goes before every pair except the first one written, so skipped null
			// entries leave no stray '&'.
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	/** body为null时发送GET，否则以contentType发送POST */
	private static String request(String url, String body, String contentType, String encode) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (conn instanceof HttpsURLConnection) {
			((HttpsURLConnection) conn).setHostnameVerifier(new MyHostnameVerifier());
		}
		conn.setConnectTimeout(TIME_OUT);
		conn.setReadTimeout(TIME_OUT);
		try {
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream os = conn.getOutputStream();
				// The body is always encoded as UTF-8, whatever encode says; encode only affects
				// how the response is decoded.
				os.write(body.getBytes("UTF-8"));
				os.close();
			}
			// Any status other than 200, including other 2xx codes, is reported as null rather
			// than as an exception.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			is.close();
			return bos.toString(encode);
		} finally {
			// Runs on every path, including the early null return and thrown exceptions, so the
			// connection is always released.
			conn.disconnect();
		}
	}
}
