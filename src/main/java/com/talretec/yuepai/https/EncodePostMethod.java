package com.talretec.yuepai.https;

import org.apache.commons.httpclient.methods.PostMethod;

/**
 * PostMethod whose request body is encoded in UTF-8.
 */
public class EncodePostMethod extends PostMethod {

	public EncodePostMethod(String url) {
		super(url);
	}

	@Override
	public String getRequestCharSet() {
		return "UTF-8";
	}
}
