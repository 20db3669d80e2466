/*
 * Wraps a GetNewRequestInfo in a single public data field, as the request body.
 */
package com.talretec.yuepai.request;

import com.talretec.yuepai.bean.GetNewRequestInfo;

public class GetNewRequest {

	public GetNewRequestInfo data;

}
