/*
 * Builds and sends the app's server requests, one static method per endpoint, and each call
 * creates a fresh RequestTaskHttps so it runs as its own background request. Most methods fill a
 * request-info bean, serialize it with fastjson into BaseParamRequest.data, stamp the current
 * epoch millis as time, and hash data plus time plus a fixed salt with ParamUtil.md5To32 into crc,
 * next to the caller's token. The signed BaseParamRequest is wrapped in a BaseRequest that also
 * holds the endpoint URL and the class the reply is parsed into. A request-type constant stored on
 * the task lets a shared ResultCallback tell which call finished; online differs by sending plain
 * query parameters instead of a signed body.
 */
package com.talretec.yuepai.https;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSONObject;
import com.talretec.yuepai.App;
import com.talretec.yuepai.Constant;
import com.talretec.yuepai.HttpGetConstast;
import com.talretec.yuepai.bean.ChatConectionRequestInfo;
import com.talretec.yuepai.bean.ChatRequestInfo;
import com.talretec.yuepai.bean.GetNewRequestInfo;
import com.talretec.yuepai.bean.LoginRequestInfo;
import com.talretec.yuepai.bean.PutChannelIDRequestInfo;
import com.talretec.yuepai.bean.VideoChatHeartRequestInfo;
import com.talretec.yuepai.businessInterface.ResultCallback;
import com.talretec.yuepai.request.BaseParamRequest;
import com.talretec.yuepai.response.BaseResponse;
import com.talretec.yuepai.response.GetHXResponse;
import com.talretec.yuepai.response.GetNewResponse;
import com.talretec.yuepai.response.LoginResponse;
import com.talretec.yuepai.response.VideoChatHeartResponse;
import com.talretec.yuepai.utils.ParamUtil;

import java.util.Calendar;
import java.util.HashMap;

@SuppressLint("NewApi")
public class NetmonitorManager {
	
	/**
	 * Signs in with a third-party platform identity and returns at once, because the work runs on
	 * the task's executor; the reply is parsed into LoginResponse and reaches rCallback tagged
	 * Constant.REQUEST_LOGIN.
	 */
	public static  void login(ResultCallback rCallback, int platformType, String platformuid, String nickName, String headImageUrl, String token){
		RequestTaskHttps requestTask = new RequestTaskHttps(App.applicationContext);
		BaseRequest mRequest = new BaseRequest();
		mRequest.url = HttpGetConstast.LOGIN;
		BaseParamRequest request = new BaseParamRequest();
		
		LoginRequestInfo data = new LoginRequestInfo();
		data.platformType = platformType;
		data.platformuid = platformuid;
		data.nickName = nickName;
		data.headImageUrl = headImageUrl;
		String s = JSONObject.toJSONString(data);
		request.data = s;
		// The clock is read once and the value feeds both the time field and the signature, so the
		// server can recompute crc from what it receives; reading it twice could make the two
		// differ.
		long curTime = Calendar.getInstance().getTimeInMillis();
		request.time = "" + curTime;
		// The hash input is the JSON text, then the millis, then the salt, with no separators: for
		// data {"a":1} at time 1234567890123 the hashed string is {"a":1}1234567890123 followed by
		// the salt, so any change to the order or the JSON serialization changes crc.
		String signStr = s +  curTime + "SIGN_SALT_PLACEHOLDER";
		request.crc = ParamUtil.md5To32(signStr);
		request.token = token;
		
		// RequestTaskHttps reads data, crc, time and token back out of this object for the data
		// post; requestType is not set here, so the BaseRequest default decides the transport.
		mRequest.paramsObject = request;
		mRequest.classResult = LoginResponse.class;
		// Stored in the task's result, so the callback receives it with both success and error
		// outcomes.
		requestTask.setRequestType(Constant.REQUEST_LOGIN);
		requestTask.setResultCallback(rCallback);
		requestTask.setBusinessRequest(mRequest);
		requestTask.execute();
	}
	
	/**
	 * Registers a channel ID with a client system code; only the generic BaseResponse is parsed
	 * from the reply.
	 */
	public static  void putChannelID(ResultCallback rCallback, String channelID, int clientSystem, String token){
		RequestTaskHttps requestTask = new RequestTaskHttps(App.applicationContext);
		BaseRequest mRequest = new BaseRequest();
		mRequest.url = HttpGetConstast.PUT_CHANNEL_ID;
		BaseParamRequest request = new BaseParamRequest();
		
		PutChannelIDRequestInfo data = new PutChannelIDRequestInfo();
		data.channelID = channelID;
		data.clientSystem = clientSystem;
		String s = JSONObject.toJSONString(data);
		request.data = s;
		long curTime = Calendar.getInstance().getTimeInMillis();
		request.time = "" + curTime;
		String signStr = s +  curTime + "SIGN_SALT_PLACEHOLDER";
		request.crc = ParamUtil.md5To32(signStr);
		request.token = token;
		
		mRequest.paramsObject = request;
		mRequest.classResult = BaseResponse.class;
		requestTask.setRequestType(Constant.REQUEST_PUTCHANNELID);
		requestTask.setResultCallback(rCallback);
		requestTask.setBusinessRequest(mRequest);
		requestTask.execute();
	}
	
	/**
	 * Carries no body, so data is never assigned and the signature covers only the time and the
	 * salt.
	 */
	public static  void getHX(ResultCallback rCallback, String token){
		RequestTaskHttps requestTask = new RequestTaskHttps(App.applicationContext);
		BaseRequest mRequest = new BaseRequest();
		mRequest.url = HttpGetConstast.GET_HX;
		BaseParamRequest request = new BaseParamRequest();
		
		long curTime = Calendar.getInstance().getTimeInMillis();
		request.time = "" + curTime;
		// Here the hashed string is just the millis followed by the salt, for example
		// 1234567890123 and then the salt.
		String signStr = curTime + "SIGN_SALT_PLACEHOLDER";
		request.crc = ParamUtil.md5To32(signStr);
		request.token = token;
		
		mRequest.paramsObject = request;
		mRequest.classResult = GetHXResponse.class;
		requestTask.setRequestType(Constant.REQUEST_GETHX);
		requestTask.setResultCallback(rCallback);
		requestTask.setBusinessRequest(mRequest);
		requestTask.execute();
	}
	
	/**
	 * Sends msg from sender to receiver, signed the same way as login.
	 */
	public static  void chat(ResultCallback rCallback, String sender, String receiver, String msg, String token){
		RequestTaskHttps requestTask = new RequestTaskHttps(App.applicationContext);
		BaseRequest mRequest = new BaseRequest();
		mRequest.url = HttpGetConstast.CHAT;
		BaseParamRequest request = new BaseParamRequest();
		
		ChatRequestInfo data = new ChatRequestInfo();
		data.msg = msg;
		data.receiver = receiver;
		data.sender = sender;
		String s = JSONObject.toJSONString(data);
		request.data = s;
		long curTime = Calendar.getInstance().getTimeInMillis();
		request.time = "" + curTime;
		String signStr = s +  curTime + "SIGN_SALT_PLACEHOLDER";
		request.crc = ParamUtil.md5To32(signStr);
		request.token = token;
		
		mRequest.paramsObject = request;
		mRequest.classResult = BaseResponse.class;
		requestTask.setRequestType(Constant.REQUEST_CHAT);
		requestTask.setResultCallback(rCallback);
		requestTask.setBusinessRequest(mRequest);
		requestTask.execute();
	}
	
	/**
	 * Reuses ChatRequestInfo but assigns only sender and receiver; msg is never set for this call.
	 */
	public static  void updateMsgNum(ResultCallback rCallback, String sender, String receiver, String token){
		RequestTaskHttps requestTask = new RequestTaskHttps(App.applicationContext);
		BaseRequest mRequest = new BaseRequest();
		mRequest.url = HttpGetConstast.UPDATE_MSG_NUM;
		BaseParamRequest request = new BaseParamRequest();
		
		ChatRequestInfo data = new ChatRequestInfo();
		data.receiver = receiver;
		data.sender = sender;
		String s = JSONObject.toJSONString(data);
		request.data = s;
		long curTime = Calendar.getInstance().getTimeInMillis();
		request.time = "" + curTime;
		String signStr = s +  curTime + "SIGN_SALT_PLACEHOLDER";
		request.crc = ParamUtil.md5To32(signStr);
		request.token = token;
		
		mRequest.paramsObject = request;
		mRequest.classResult = BaseResponse.class;
		requestTask.setRequestType(Constant.REQUEST_UPDATEMSGNUM);
		requestTask.setResultCallback(rCallback);
		requestTask.setBusinessRequest(mRequest);
		requestTask.execute();
	}
	
	/**
	 * Sends the caller's current version string with client fixed to 2 and parses the reply into
	 * GetNewResponse.
	 */
	public static  void getNew(ResultCallback rCallback, String oleVersion, String token){
		RequestTaskHttps requestTask = new RequestTaskHttps(App.applicationContext);
		BaseRequest mRequest = new BaseRequest();
		mRequest.url = HttpGetConstast.GET_NEW;
		BaseParamRequest request = new BaseParamRequest();
		
		GetNewRequestInfo data = new GetNewRequestInfo();
		data.oleVersion = oleVersion;
		data.client = 2;
		String s = JSONObject.toJSONString(data);
		request.data = s;
		long curTime = Calendar.getInstance().getTimeInMillis();
		request.time = "" + curTime;
		String signStr = s +  curTime + "SIGN_SALT_PLACEHOLDER";
		request.crc = ParamUtil.md5To32(signStr);
		request.token = token;
		
		mRequest.paramsObject = request;
		mRequest.classResult = GetNewResponse.class;
		requestTask.setRequestType(Constant.REQUEST_GET_NEW);
		requestTask.setResultCallback(rCallback);
		requestTask.setBusinessRequest(mRequest);
		requestTask.execute();
	}
	
	/**
	 * Builds no signed body and sends no token: uid and status go into a parameter map that
	 * RequestTaskHttps hands to NetUtils.doGet.
	 */
	public static  void online(ResultCallback rCallback, String uid, String status){
		RequestTaskHttps requestTask = new RequestTaskHttps(App.applicationContext);
		BaseRequest mRequest = new BaseRequest();
		mRequest.url = HttpGetConstast.ONLINE;
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("status", status);
		mRequest.params = params;
		
		// sent as a GET with the query parameters above
		mRequest.requestType = BaseRequest.LETV_REQUEST_TYPE_GET;
		mRequest.classResult = BaseResponse.class;
		
		requestTask.setRequestType(Constant.REQUEST_ONLINE);
		requestTask.setResultCallback(rCallback);
		requestTask.setBusinessRequest(mRequest);
		requestTask.execute();
	}
	
	/**
	 * Copies the chat member type, both user IDs, chat status and chat ID into the body field for
	 * field, and parses the reply into VideoChatHeartResponse.
	 */
	public static  void videoChatHeart(ResultCallback rCallback, int chatMemberType, String fromHxUId, String toHxUId, int chatStatus, String chatId, String token){
		RequestTaskHttps requestTask = new RequestTaskHttps(App.applicationContext);
		BaseRequest mRequest = new BaseRequest();
		mRequest.url = HttpGetConstast.VIDEO_CHAT_HEART;
		BaseParamRequest request = new BaseParamRequest();
		
		VideoChatHeartRequestInfo data = new VideoChatHeartRequestInfo();
		data.chatMemberType = chatMemberType;
		data.fromHxUid = fromHxUId;
		data.toHxUid = toHxUId;
		data.chatStatus = chatStatus;
		data.chatId = chatId;
		String s = JSONObject.toJSONString(data);
		request.data = s;
		long curTime = Calendar.getInstance().getTimeInMillis();
		request.time = "" + curTime;
		String signStr = s +  curTime + "SIGN_SALT_PLACEHOLDER";
		request.crc = ParamUtil.md5To32(signStr);
		request.token = token;
		
		mRequest.paramsObject = request;
		mRequest.classResult = VideoChatHeartResponse.class;
		requestTask.setRequestType(Constant.REQUEST_VIDEOCHATHEART);
		requestTask.setResultCallback(rCallback);
		requestTask.setBusinessRequest(mRequest);
		requestTask.execute();
	}
	
	/**
	 * Asks for a connection to toUid; the reply is parsed with the same VideoChatHeartResponse
	 * class that videoChatHeart uses.
	 */
	public static  void chatConnection(ResultCallback rCallback, String toUid, String token){
		RequestTaskHttps requestTask = new RequestTaskHttps(App.applicationContext);
		BaseRequest mRequest = new BaseRequest();
		mRequest.url = HttpGetConstast.CHAT_CONNECTION;
		BaseParamRequest request = new BaseParamRequest();
		
		ChatConectionRequestInfo data = new ChatConectionRequestInfo();
		data.toUid = toUid;
		String s = JSONObject.toJSONString(data);
		request.data = s;
		long curTime = Calendar.getInstance().getTimeInMillis();
		request.time = "" + curTime;
		String signStr = s +  curTime + "SIGN_SALT_PLACEHOLDER";
		request.crc = ParamUtil.md5To32(signStr);
		request.token = token;
		
		mRequest.paramsObject = request;
		mRequest.classResult = VideoChatHeartResponse.class;
		requestTask.setRequestType(Constant.REQUEST_CHATCONECTION);
		requestTask.setResultCallback(rCallback);
		requestTask.setBusinessRequest(mRequest);
		requestTask.execute();
	}

}
