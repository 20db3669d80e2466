/*
 * Heartbeat reply: chat ID, message, remaining time as text, and a continue flag.
 */
package com.talretec.yuepai.bean;

public class VideoChatHeartResponseInfo {
	public String chatId;
	public String msg;
	public String surplusTime;
	public int isContinue;
}
