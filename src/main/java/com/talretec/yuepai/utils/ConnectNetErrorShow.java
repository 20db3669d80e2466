/*
 * Turns a failed request result into a short toast. A negative respType is mapped to a fixed
 * string resource by the int overload. Otherwise the server message from the BaseResponse is
 * shown, cut at its first "(".
 */
package com.talretec.yuepai.utils;

import android.content.Context;
import android.widget.Toast;

import com.talretec.yuepai.R;
import com.talretec.yuepai.https.BaseResult;
import com.talretec.yuepai.response.BaseResponse;

public class ConnectNetErrorShow {
	
	public static void showErrorMsg(Context context, BaseResult object){
		// A null response or a null or empty msg shows nothing.
		if(object.respType < 0){
			showErrorMsg(context, object.respType);
		}else{
			BaseResponse baseResponse = (BaseResponse)object.responseData;
			if(baseResponse != null && baseResponse.msg != null && !baseResponse.msg.equals("")){
				ToastTool.showToastShort(context, doErrorMessage(baseResponse.msg));
			}
		}
	}


	public static void showErrorMsg(Context context, int status){
		// Any status that is not listed below shows no toast.
		switch (status) {
		case BaseResult.RES_TYPE_TIMEOUT:
			ToastTool.showToast(context, R.string.error_time_out,Toast.LENGTH_SHORT );
			break;
		case BaseResult.RES_TYPE_NETERROR:
			ToastTool.showToast(context, R.string.error_nonet_again,Toast.LENGTH_SHORT );
			break;
		case BaseResult.RES_TYPE_SERVICEERROR:
			ToastTool.showToast(context, R.string.error_service,Toast.LENGTH_SHORT );
			break;
		case BaseResult.RES_TYPE_ERROR:
			ToastTool.showToast(context, R.string.error_unknow,Toast.LENGTH_SHORT );
			break;
		case BaseResult.RES_TYPE_SERVICE_URL_ERROR:
			ToastTool.showToast(context, R.string.error_url_service,Toast.LENGTH_SHORT );
			break;
		}
	}
	
	public static String doErrorMessage(String msg){
		// For example, "Login failed(1002)" gives "Login failed". Text with no "(" is returned
		// whole, and text that starts with "(" gives an empty string.
		int indexEnd = msg.indexOf("(");
		if(indexEnd == -1){
			return msg;
		}else{
			return msg.substring(0, indexEnd);
		}
	}
	
}
