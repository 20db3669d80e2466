/*
 * Wraps a PutChannelIDRequestInfo in a single public data field, as the request body.
 */
package com.talretec.yuepai.request;

import com.talretec.yuepai.bean.PutChannelIDRequestInfo;

/**
 * 用户上传channelID
 */
public class PutChannelIDRequest {

	public PutChannelIDRequestInfo data;

}
