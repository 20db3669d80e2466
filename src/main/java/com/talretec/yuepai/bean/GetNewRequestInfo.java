/*
 * Carries a client platform code and the version string oleVersion.
 */
package com.talretec.yuepai.bean;

public class GetNewRequestInfo {
	public int client;//1 ios 2 安卓
	public String oleVersion;
}
