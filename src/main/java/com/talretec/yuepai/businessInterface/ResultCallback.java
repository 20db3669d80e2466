/*
 * Receives a BaseResult, through one method for errors and another for success.
 */
package com.talretec.yuepai.businessInterface;

import com.talretec.yuepai.https.BaseResult;

public interface ResultCallback {
	public void onError(BaseResult baseResult);

	public void onSuccess(BaseResult baseResult);
}
