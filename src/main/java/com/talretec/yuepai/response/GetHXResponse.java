/*
 * Adds a GetHXResponseInfo data field to the isok flag and msg inherited from BaseResponse.
 */
package com.talretec.yuepai.response;

import com.talretec.yuepai.bean.GetHXResponseInfo;

/**
 * 用户上传hxuid到后台
 */
public class GetHXResponse extends BaseResponse{
	public GetHXResponseInfo data;
}
