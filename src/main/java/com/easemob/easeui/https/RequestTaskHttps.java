/*
 * Runs one network request off the UI thread and hands the parsed outcome to a ResultCallback.
 * Callers set the request with setBusinessRequest and the callback with setResultCallback, and may
 * set parserType with a parser, before calling execute(). doInBackground checks connectivity,
 * serializes the request parameters to JSON, sends them according to the request type, and parses
 * the reply into the single shared BaseResult. onPostExecute then calls onSuccess or onError on
 * the callback, depending on resSuccess.
 */
package com.easemob.easeui.https;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talretec.yuepai.businessInterface.JsonParser;
import com.talretec.yuepai.businessInterface.ResultCallback;
import com.talretec.yuepai.https.BaseRequest;
import com.talretec.yuepai.https.BaseResult;
import com.talretec.yuepai.https.NetUtils;
import com.talretec.yuepai.request.BaseParamRequest;
import com.talretec.yuepai.utils.LogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络访问Https
 */
public class RequestTaskHttps extends AsyncTask<Void, Void, BaseResult> {

	/** Log输出 **/
	private final String Tag = RequestTaskHttps.class.getSimpleName();

	public BaseRequest mRequest;
	/** 上下文 **/
	private Context mContext;

	/** 普通json解析接口 **/
	private JsonParser parser;
	/** 接口执行返回值回调接口 **/
	private ResultCallback rCallback;

	/** 出参解析类型，0为fastjson解析为classResult， 1使用parser解析 **/
	private int parserType = 0;

	private int whichClass;

	public int getWhichClass() {
		return whichClass;
	}

	public void setWhichClass(int whichClass) {
		this.whichClass = whichClass;
	}

	/**
	 * The only result object; setRequestType writes into it before execution, and doInBackground
	 * fills in and returns this same instance.
	 */
	BaseResult result = new BaseResult();

	public static final String KEY_CALIBRATION = "KEY_CALIBRATION";

	public int getParserType() {
		return parserType;
	}

	public void setParserType(int parserType) {
		this.parserType = parserType;
	}

	public JsonParser getParser() {
		return parser;
	}

	public void setParser(JsonParser parser) {
		this.parser = parser;
	}

	public RequestTaskHttps(Context context) {
		super();
		this.mContext = context;
	}

	/**
	 * 业务请求Model
	 * 
	 * @param aRequest
	 */
	public void setBusinessRequest(BaseRequest aRequest) {
		this.mRequest = aRequest;
	}

	/**
	 * Stored on the result only; the HTTP dispatch in doInBackground switches on
	 * mRequest.requestType instead.
	 */
	public void setRequestType(int requestType) {
		this.result.requestType = requestType;
	}

	/**
	 * ResultCallback的回调数据
	 * 
	 * @param rCallback
	 */
	public void setResultCallback(ResultCallback rCallback) {
		this.rCallback = rCallback;
	}

	@Override
	protected void onPostExecute(BaseResult result) {
		super.onPostExecute(result);

		// Both branches call rCallback, so setResultCallback must be called before the task runs.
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
		// 网络访问具体实现
		result.resSuccess = true;

		// Fails with RES_TYPE_NETERROR before mRequest is read, so no request is sent while
		// offline.
		if (!NetUtils.isNetworkAvailable(mContext)) {
			// 网络不可用
			result.resSuccess = false;
			result.respType = BaseResult.RES_TYPE_NETERROR;
			return result;
		}

		String resultJson = null;
		// Null when serialization fails; for GET the JSON text is appended directly after the url.
		String strParams = toJson(mRequest);

		LogUtils.d(Tag, "doInBackground()请求_报文====" + mRequest.url + "   "
				+ strParams);
		try {
			switch (mRequest.requestType) {
			// GET请求，参数拼接在url后
			case BaseRequest.REQUEST_TYPE_GET:
				resultJson = NetUtils.doGetString(mRequest.url + strParams,
						mRequest.encode);
				break;

			// 发送Post请求
			case BaseRequest.REQUEST_TYPE_POST:
				resultJson = NetUtils.doPost(mRequest.url, strParams);
				break;

			// This GET sends mRequest.params rather than the JSON built above.
			case BaseRequest.LETV_REQUEST_TYPE_GET:
				resultJson = NetUtils.doGet(mRequest.url, mRequest.params);
				break;
			// Requires paramsObject to be a BaseParamRequest; any other type throws
			// ClassCastException, which the generic catch reports as RES_TYPE_TIMEOUT.
			case BaseRequest.DATA_REQUEST_TYPE_POST:
				resultJson = NetUtils.post(mRequest.url,
						((BaseParamRequest) mRequest.paramsObject).data,
						((BaseParamRequest) mRequest.paramsObject).crc,
						((BaseParamRequest) mRequest.paramsObject).time,
						((BaseParamRequest) mRequest.paramsObject).token);
				break;
			// An unknown type leaves resultJson null, which later produces RES_TYPE_SERVICEERROR.
			default:
				break;
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			result.resSuccess = false;
			result.respType = BaseResult.RES_TYPE_TIMEOUT;
			return result;
		} catch (TimeoutException e) {
			e.printStackTrace();
			result.resSuccess = false;
			result.respType = BaseResult.RES_TYPE_TIMEOUT;
			return result;
		} catch (ConnectException e) {
			e.printStackTrace();
			result.resSuccess = false;
			result.respType = BaseResult.RES_TYPE_SERVICE_URL_ERROR;
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			result.resSuccess = false;
			result.respType = BaseResult.RES_TYPE_TIMEOUT;
			return result;
		}
		LogUtils.d(Tag, "doInBackground()响应_报文====" + resultJson);
		result.responseString = resultJson;

		if (!TextUtils.isEmpty(resultJson)) {
			// Fails without setting respType, because a result class is needed to parse the reply.
			if (mRequest.classResult == null) {
				result.resSuccess = false;
				LogUtils.e(Tag, "==== BaseRequest classResult is null ====");
			} else {
				try {
					// Type 1 needs setParser first; any value other than 0 or 1 leaves
					// responseData unset while resSuccess stays true.
					switch (parserType) {
					case 0:
						result.responseData = parseResult(resultJson, mRequest);
						break;
					case 1:
						result.responseData = parser.parserJson(resultJson,
								mRequest);
						break;
					default:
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

	private String toJson(BaseRequest baseReq) {
		String result = null;
		if (baseReq != null) {
			result = paramsToJson(baseReq);
		}
		return result;
	}

	/**
	 * 将请求参数对象转换为JSON字符串，失败时返回null
	 * 
	 * @param baseReq
	 * @return
	 */
	private String paramsToJson(BaseRequest baseReq) {
		String resultStr = null;
		try {
			String strParams = JSON.toJSONString(baseReq.paramsObject);
			// The round trip through org.json rejects output that is not a JSON object, such as an
			// array; the exception is swallowed and null is returned.
			JSONObject rs = new JSONObject(strParams);
			resultStr = rs.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultStr;
	}

	/**
	 * 将服务器返回数据解析为请求指定的结果类型
	 * 
	 * @param result
	 * @param br
	 * @return
	 */
	private Object parseResult(String result, BaseRequest br)
			throws JSONException {
		// 校验返回数据是否为合法JSON对象
		new JSONObject(result);

		// The JSONObject built just before throws JSONException for malformed text or a top-level
		// array; doInBackground turns that into RES_TYPE_JSONERROR.
		return JSON.parseObject(result, br.classResult);
	};

	class CalibrationRunnable implements Runnable {

		@Override
		public void run() {
		}
	}

	/**
	 * A call to execute() with no arguments binds to this method, not the varargs
	 * AsyncTask.execute. From Honeycomb on, requests therefore run in parallel on the thread pool
	 * executor instead of being queued one after another.
	 */
	@SuppressLint("NewApi")
	public void execute() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			super.execute();
		}
	}
}
