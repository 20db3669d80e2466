/*
 * Turns a JSON string into an object, given the request that produced it.
 */
package com.talretec.yuepai.businessInterface;

import com.talretec.yuepai.https.BaseRequest;

public interface JsonParser {
 
	public Object parserJson(String json,BaseRequest request);
}
