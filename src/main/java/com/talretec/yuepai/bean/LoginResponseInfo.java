/*
 * Login reply fields; uid is a boxed Long, so it may be null.
 */
package com.talretec.yuepai.bean;

public class LoginResponseInfo {
	public int isFirstLogin;// 是否为第一次登陆 0 否 1 是
	public String token;
	public String cookiesName;
	public Long uid;
}
