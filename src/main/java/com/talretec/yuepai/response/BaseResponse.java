package com.talretec.yuepai.response;

/**
 * 基础返回对象
 */
public class BaseResponse {

    /**是否成功**/
	public int isok;//是否成功 0 : 失败 1:成功

	/**
	 * ChatActivity shows msg for both outcomes, and ConnectNetErrorShow trims it before display.
	 */
	public String msg;//返回消息
	
}
