/*
 * Carries a single field: the ID of the user being reached.
 */
package com.talretec.yuepai.bean;

public class ChatConectionRequestInfo {
	public String toUid;// 被访问者id
}
