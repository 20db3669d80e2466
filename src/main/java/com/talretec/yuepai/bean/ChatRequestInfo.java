/*
 * A plain holder for a chat message's sender, receiver and text.
 */
package com.talretec.yuepai.bean;

public class ChatRequestInfo {
	public String sender;
	public String receiver;
	public String msg;

}
