/*
 * Adds a LoginResponseInfo data field to the isok flag and msg inherited from BaseResponse.
 */
package com.talretec.yuepai.response;

import com.talretec.yuepai.bean.LoginResponseInfo;

/**
 * 登录返回对象
 */
public class LoginResponse extends BaseResponse {
	
	public LoginResponseInfo data;
	

}
