/*
 * Heartbeat payload naming the chat, both Hx parties and two status codes.
 */
package com.talretec.yuepai.bean;

public class VideoChatHeartRequestInfo {
	public String chatId;
	public String toHxUid;
	public String fromHxUid;
	public int chatStatus;
	public int chatMemberType;
}
