package com.talretec.yuepai.bean;

/**
 * clientSystem uses the same codes as GetNewRequestInfo.client: 1 for iOS, 2 for Android.
 */
public class PutChannelIDRequestInfo {
	public String channelID;// channel id
	public int clientSystem;// 1 ios 2 安卓
}
