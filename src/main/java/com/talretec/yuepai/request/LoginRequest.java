/*
 * Wraps a LoginRequestInfo in a single public data field, as the login request body.
 */
package com.talretec.yuepai.request;

import com.talretec.yuepai.bean.LoginRequestInfo;

/**
 * 登录请求对象
 */
public class LoginRequest {

    public LoginRequestInfo data;

}
