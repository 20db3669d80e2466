/*
 * Runs one server request on a background thread and reports the outcome to a ResultCallback on
 * the main thread. Callers set the BaseRequest, the request-type tag and the callback, then call
 * execute(). doInBackground checks connectivity, sends by the request's transport type and parses
 * the JSON reply into classResult. It records success or an error kind in a single BaseResult,
 * which onPostExecute routes to onSuccess or onError. As with any AsyncTask, an instance can run
 * only once.
 */
package com.talretec.yuepai.https;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talretec.yuepai.businessInterface.JsonParser;
import com.talretec.yuepai.businessInterface.ResultCallback;
import com.talretec.yuepai.request.BaseParamRequest;
import com.talretec.yuepai.request.OnlineRequest;
import com.talretec.yuepai.utils.LogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestTaskHttps extends AsyncTask<Void, Void, BaseResult> {

	public static final String KEY_CALIBRATION = "KEY_CALIBRATION";
	private final String Tag = RequestTaskHttps.class.getSimpleName();
	private JsonParser parser;
	public BaseRequest mRequest;
	private ResultCallback rCallback;
	/**
	 * 0 selects the built-in parseResult and 1 delegates to parser, which must be set first; any
	 * other value leaves responseData unset but still reports success.
	 */
	private int parserType = 0;

	/**
	 * Created up front so setRequestType can write into it before execution; doInBackground fills
	 * and returns this same instance.
	 */
	BaseResult result = new BaseResult();
	private Context mContext;
	private int whichClass;

	public int getWhichClass() {
		return whichClass;
	}

	public void setWhichClass(int whichClass) {
		this.whichClass = whichClass;
	}

	public RequestTaskHttps(Context context) {
		mContext = context;
	}

	public int getParserType() {
		return parserType;
	}

	/**
	 * 设置解析类型 0，系统默认加解密解析类型；1，接口layer自定义加解密解析类型
	 * 
	 * @param parserType
	 */
	public void setParserType(int parserType) {
		this.parserType = parserType;
	}

	public JsonParser getParser() {
		return parser;
	}

	public void setParser(JsonParser parser) {
		this.parser = parser;
	}

	public void setBusinessRequest(BaseRequest request) {
		this.mRequest = request;
	}

	public void setRequestType(int requestType) {
		result.requestType = requestType;
	}

	public void setResultCallback(ResultCallback rCallback) {
		this.rCallback = rCallback;
	}

	@Override
	protected void onPostExecute(BaseResult result) {
		super.onPostExecute(result);
		// Runs on the main thread, and resSuccess alone picks the branch, so any path that clears
		// it goes to onError.
		if (result.resSuccess) {
			rCallback.onSuccess(result);
		} else {
			rCallback.onError(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected BaseResult doInBackground(Void... params) {

		// Success is assumed first; each failure branch below clears it and sets respType.
		result.resSuccess = true;
		if (!NetUtils.isNetworkAvailable(mContext)) {
			// 网络不可用
			result.resSuccess = false;
			result.respType = BaseResult.RES_TYPE_NETERROR;
			return result;
		}

		// Serialized before the switch for the transports that send the JSON form; it is null when
		// paramsObject cannot be turned into a JSON object.
		String strParams = toJson(mRequest);
		LogUtils.d(Tag, "doInBackground()请求_报文====" + mRequest.url);
		String resultJson = null;
		try {
			// A requestType that matches no case sends nothing, which leaves resultJson null, and
			// that is later reported as a service error.
			switch (mRequest.requestType) {
			case BaseRequest.REQUEST_TYPE_GET:
				// The JSON string is appended directly to the URL.
				resultJson = NetUtils.doGetString(mRequest.url + strParams, mRequest.encode);
				break;
			case BaseRequest.REQUEST_TYPE_POST:
				resultJson = NetUtils.doPost(mRequest.url, strParams);
				break;
			case BaseRequest.LETV_REQUEST_TYPE_GET:
				resultJson = NetUtils.doGet(mRequest.url, mRequest.params);
				break;
			case BaseRequest.DATA_REQUEST_TYPE_POST:
				resultJson = NetUtils.post(mRequest.url, ((BaseParamRequest) mRequest.paramsObject).data, ((BaseParamRequest) mRequest.paramsObject).crc, ((BaseParamRequest) mRequest.paramsObject).time,  ((BaseParamRequest) mRequest.paramsObject).token);
				break;
			case BaseRequest.ONLINE_REQUEST_TYPE_POST:
				resultJson = NetUtils.onlinepost(mRequest.url, ((OnlineRequest) mRequest.paramsObject).uid, ((OnlineRequest) mRequest.paramsObject).status);
				break;
			}
		} catch (SocketTimeoutException e1) {
			e1.printStackTrace();
			result.resSuccess = false;
			result.respType = BaseResult.RES_TYPE_TIMEOUT;
			return result;
		} catch (TimeoutException e1) {
			e1.printStackTrace();
			result.resSuccess = false;
			result.respType = BaseResult.RES_TYPE_TIMEOUT;
			return result;
		} catch (ConnectException e) {
			e.printStackTrace();
			result.resSuccess = false;
			result.respType = BaseResult.RES_TYPE_SERVICE_URL_ERROR;
			return result;
		} catch (Exception e1) {
			e1.printStackTrace();
			result.resSuccess = false;
			result.respType = BaseResult.RES_TYPE_TIMEOUT;
			return result;
		}
		LogUtils.d(Tag, "doInBackground()响应_报文====" + resultJson);
		result.responseString = resultJson;
		// A null or empty body counts as a service error.
		if (!TextUtils.isEmpty(resultJson)) {
			// With no response class nothing can be parsed, so the call fails without setting
			// respType.
			if (mRequest.classResult == null) {
				result.resSuccess = false;
				LogUtils.e(Tag, "==== BaseRequest classResult is null ====");
			} else {
				try {
					switch (parserType) {
					case 0:
						result.responseData = parseResult(resultJson, mRequest);
						break;
					case 1:
						result.responseData = parser.parserJson(resultJson, mRequest);
						break;
					}
				} catch (Exception e) {
					result.resSuccess = false;
					result.respType = BaseResult.RES_TYPE_JSONERROR;
				}
			}
		} else {
			result.resSuccess = false;
			result.respType = BaseResult.RES_TYPE_SERVICEERROR;
		}
		return result;
	}

	private String toJson(BaseRequest request) {
		String strJson = null;
		if (request != null) {
			strJson = paramsToJson(request);
		}
		return strJson;
	}

	/**
	 * Converts the object to text with fastjson, then reparses and reprints it with org.json; a
	 * failure in either step yields null instead of an exception.
	 */
	private String paramsToJson(BaseRequest request) {
		JSONObject rs;
		String strJson;
		try {
			String strParams = JSON.toJSONString(request.paramsObject);
			rs = new JSONObject(strParams);
			strJson = rs.toString();
		} catch (Exception e) {
			e.printStackTrace();
			strJson = null;
		}

		return strJson;
	}

	private Object parseResult(String strResultJson, BaseRequest request)
			throws JSONException {
		// validates that the response is a JSON object
		new JSONObject(strResultJson);
		return JSON.parseObject(strResultJson, request.classResult);
	}

	@SuppressLint("NewApi")
	public void execute() {
		// From API 11 onward the task runs on the shared thread pool, so several requests can
		// proceed in parallel instead of queuing on the serial default executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			executeOnExecutor(THREAD_POOL_EXECUTOR);
		} else {
			execute(new Void[0]);
		}
	}

	class CalibrationRunnable implements Runnable {

		@Override
		public void run() {
		}

	}
}
