/*
 * Adds a VideoChatHeartResponseInfo data field to the isok flag and msg inherited from
 * BaseResponse.
 */
package com.talretec.yuepai.response;

import com.talretec.yuepai.bean.VideoChatHeartResponseInfo;

/**
 * 视屏心跳
 *
 */
public class VideoChatHeartResponse extends BaseResponse {
	
	public VideoChatHeartResponseInfo data;
	

}
