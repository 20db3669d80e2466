package com.talretec.yuepai.https;

/**
 * 请求结果封装返回实体类
 */
public class BaseResult {
	/**
	 * Failure codes are all negative, from -1 to -6, and respType holds one of them. resSuccess is
	 * a separate flag.
	 */
	public static final int RES_TYPE_TIMEOUT = -1; // 超时
	public static final int RES_TYPE_JSONERROR = -2;// json解析错误
	public static final int RES_TYPE_NETERROR = -3; // 服务器连接错误
	public static final int RES_TYPE_SERVICEERROR = -4; // 服务错误
	public static final int RES_TYPE_ERROR = -5; // 服务错误
	public static final int RES_TYPE_SERVICE_URL_ERROR = -6; // 接口错误
	public Object responseData; // response数据
	/**
	 * 响应类型： 包括 RES_TYPE_TIMEOUT、 RES_TYPE_JSONERROR、RES_TYPE_NETERROR、
	 * RES_TYPE_ERROR
	 */
	public int respType;
	/**
	 * 请求成功标记
	 */
	public boolean resSuccess;
	/**
	 * 0，get
	 */
	public int requestType;
	/**
	 * Raw response text, kept beside the parsed responseData.
	 */
	public String responseString;
}
