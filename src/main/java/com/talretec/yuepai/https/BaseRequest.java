/*
 * Carries one HTTP call's settings: the URL, the encoding, the request-type code, parameters as a
 * map or an object, and the expected result class.
 */
package com.talretec.yuepai.https;

import java.util.HashMap;

/**
 * 请求参数实体类
 */
public class BaseRequest {
	/**
	 * Five request-type codes, 0 to 4; requestType starts out as DATA_REQUEST_TYPE_POST.
	 */
	public static final int REQUEST_TYPE_GET = 0;
	public static final int REQUEST_TYPE_POST = 1;
	public static final int LETV_REQUEST_TYPE_GET = 2;
	public static final int DATA_REQUEST_TYPE_POST = 3;// 数据
	public static final int ONLINE_REQUEST_TYPE_POST = 4;// 在线状态

	public String encode = "utf-8";
	/**
	 * requestType :0表示get,1表示post
	 */
	public int requestType = DATA_REQUEST_TYPE_POST;
	public String url;
	public HashMap<String, Object> params;
	public Class<?> classResult;
	public Object paramsObject;

	
}
