/*
 * Adds a GetNewResponseInfo data field to the isok flag and msg inherited from BaseResponse.
 */
package com.talretec.yuepai.response;

import com.talretec.yuepai.bean.GetNewResponseInfo;

public class GetNewResponse extends BaseResponse {

	public GetNewResponseInfo data;
}
