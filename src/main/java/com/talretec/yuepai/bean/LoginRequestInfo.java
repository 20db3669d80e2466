package com.talretec.yuepai.bean;

/**
 * platformType is 1 for WeChat, 2 for QQ and 3 for Weibo. platformuid holds that platform's
 * openid.
 */
public class LoginRequestInfo {
	public String nickName;// 昵称
	public int platformType;// 1 微信 2 qq 3 微博
	public String platformuid;// 平台id openid
	public String headImageUrl;// 头像地址

}
