/*
 * Wraps a VideoChatHeartRequestInfo in a single public data field, as the heartbeat request body.
 */
package com.talretec.yuepai.request;

import com.talretec.yuepai.bean.VideoChatHeartRequestInfo;

/**
 * 视屏中心跳
 */
public class VideoChatHeartRequest {

	public VideoChatHeartRequestInfo data;
	
}
