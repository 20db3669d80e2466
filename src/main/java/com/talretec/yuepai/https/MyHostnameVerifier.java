/*
 * Hostname check that defers entirely to HttpsURLConnection's default verifier, so it accepts
 * exactly the hosts that verifier accepts.
 */
package com.talretec.yuepai.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class MyHostnameVerifier implements HostnameVerifier {
	// 使用系统默认的主机名校验
	@Override
	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);

	}

}
