package com.talretec.yuepai.request;

/**
 * 在线状态请求对象
 */
public class OnlineRequest {

    /**用户id**/
	public String uid;

    /**状态 0：下线 1：上线**/
	public String status;
	
}
