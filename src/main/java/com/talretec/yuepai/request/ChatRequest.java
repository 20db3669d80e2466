/*
 * Wraps a PutChannelIDRequestInfo in a single public data field, as the request body.
 */
package com.talretec.yuepai.request;

import com.talretec.yuepai.bean.PutChannelIDRequestInfo;

/**
 * 用户上传hxuid到后台
 */

public class ChatRequest {

	public PutChannelIDRequestInfo data;
	
}
