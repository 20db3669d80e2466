/*
 * Robolectric tests of NetmonitorManager's calls against the PhotoService backend, through the
 * same callback path the app uses. call runs one request, waits on a Results and checks the
 * request type echoed back; login and newToken build on it to create users. The error test drives
 * RequestTaskHttps directly with a signed request to reach each failure kind and the message
 * ConnectNetErrorShow shows for it. A last test runs the easeui copy of the task with its default
 * and a custom parser.
 */
package com.talretec.yuepai.https;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.talretec.yuepai.HttpGetConstast;
import com.talretec.yuepai.R;
import com.talretec.yuepai.Results;
import com.talretec.yuepai.businessInterface.ResultCallback;
import com.talretec.yuepai.request.BaseParamRequest;
import com.talretec.yuepai.request.OnlineRequest;
import com.talretec.yuepai.response.BaseResponse;
import com.talretec.yuepai.response.GetHXResponse;
import com.talretec.yuepai.response.GetNewResponse;
import com.talretec.yuepai.response.LoginResponse;
import com.talretec.yuepai.response.VideoChatHeartResponse;
import com.talretec.yuepai.utils.ConnectNetErrorShow;
import com.talretec.yuepai.utils.ParamUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import photoservice.PhotoService;

@RunWith(RobolectricTestRunner.class)
public class NetmonitorManagerTest {
	/**
	 * Static, so it keeps counting across tests in this class and every newToken call logs in a
	 * distinct user.
	 */
	private static int users;

	@BeforeClass
	public static void startBackend() throws Exception {
		PhotoService.start();
	}

	/** Runs a call and checks that it reached the stand-in and came back with its request type. */
	static BaseResult call(int requestType, java.util.function.Consumer<ResultCallback> call) {
		Results results = new Results();
		call.accept(results);
		BaseResult result = results.await();
		assertTrue(result.resSuccess);
		assertEquals(requestType, result.requestType);
		return result;
	}

	static LoginResponse login(String platformuid) {
		return (LoginResponse) call(1, r -> NetmonitorManager.login(r, 2, platformuid, "昵称", "http://head", null)).responseData;
	}

	public static String newToken() {
		// Pre-increment, so the first user is user1, then user2, and so on.
		return login("user" + ++users).data.token;
	}

	@Test
	public void loginKnowsReturningUsers() {
		LoginResponse first = login("login-user");
		assertEquals(1, first.isok);
		// isFirstLogin is 1 only on a platform id's first login; the second login keeps the uid
		// but gets a new token.
		assertEquals(1, first.data.isFirstLogin);
		assertNotNull(first.data.cookiesName);
		LoginResponse again = login("login-user");
		assertEquals(0, again.data.isFirstLogin);
		assertEquals(first.data.uid, again.data.uid);
		assertNotEquals(first.data.token, again.data.token);
	}

	@Test
	public void putChannelID() {
		String token = newToken();
		assertEquals(1, ((BaseResponse) call(2, r -> NetmonitorManager.putChannelID(r, "channel-1", 2, token)).responseData).isok);
	}

	@Test
	public void getHXGivesTheSameAccount() {
		String token = newToken();
		GetHXResponse hx = (GetHXResponse) call(3, r -> NetmonitorManager.getHX(r, token)).responseData;
		assertNotNull(hx.data.hxPwd);
		// Two getHX calls with one token return the same hxUID.
		assertEquals(hx.data.hxUID, ((GetHXResponse) call(3, r -> NetmonitorManager.getHX(r, token)).responseData).data.hxUID);
	}

	@Test
	public void chatThenUpdateMsgNumClearsUnread() {
		String a = newToken(), b = newToken();
		call(4, r -> NetmonitorManager.chat(r, "hxA", "hxB", "你好", a));
		call(4, r -> NetmonitorManager.chat(r, "hxA", "hxB", "在吗", a));
		// The reader's id comes first here, the reverse of the chat calls, and the message reports
		// the two unread messages just cleared.
		BaseResponse cleared = (BaseResponse) call(5, r -> NetmonitorManager.updateMsgNum(r, "hxB", "hxA", b)).responseData;
		assertEquals("已清除2条未读消息", cleared.msg);
		assertEquals(0, PhotoService.unread("hxB", "hxA"));
	}

	@Test
	public void getNewOffersNewerVersion() {
		// Reporting version 1.0 gets an update to 2.0 with a download URL.
		GetNewResponse update = (GetNewResponse) call(6, r -> NetmonitorManager.getNew(r, "1.0", null)).responseData;
		assertEquals(1, update.data.isUpdate);
		assertEquals("2.0", update.data.newVersion);
		assertTrue(update.data.newAppUrl.startsWith("http://m.photo-service.example/"));
	}

	@Test
	public void onlineThenChatConnectionThenHeartbeat() {
		LoginResponse callee = login("callee" + ++users);
		String caller = newToken(), uid = String.valueOf(callee.data.uid);
		// The callee has not gone online yet, so the connection is refused with isContinue 0.
		VideoChatHeartResponse refused = (VideoChatHeartResponse) call(9, r -> NetmonitorManager.chatConnection(r, uid, caller)).responseData;
		assertEquals(0, refused.data.isContinue);

		assertEquals(1, ((BaseResponse) call(7, r -> NetmonitorManager.online(r, uid, "1")).responseData).isok);
		VideoChatHeartResponse chat = (VideoChatHeartResponse) call(9, r -> NetmonitorManager.chatConnection(r, uid, caller)).responseData;
		assertEquals(1, chat.data.isContinue);
		// A successful connection starts with 600 left; the heartbeat can only keep or lower it.
		assertEquals("600", chat.data.surplusTime);
		VideoChatHeartResponse heart = (VideoChatHeartResponse) call(8,
				r -> NetmonitorManager.videoChatHeart(r, 1, "hxA", "hxB", 1, chat.data.chatId, caller)).responseData;
		assertEquals(1, heart.data.isContinue);
		assertTrue(Integer.parseInt(heart.data.surplusTime) <= 600);
	}

	@Test
	public void onlinePostSetsUserOnline() {
		String uid = String.valueOf(login("online-post").data.uid);
		// Builds the request by hand to use the POST variant of online, with OnlineRequest fields
		// instead of a signed data field.
		BaseRequest request = new BaseRequest();
		request.url = HttpGetConstast.ONLINE;
		request.requestType = BaseRequest.ONLINE_REQUEST_TYPE_POST;
		OnlineRequest online = new OnlineRequest();
		online.uid = uid;
		online.status = "1";
		request.paramsObject = online;
		request.classResult = BaseResponse.class;
		assertEquals(1, ((BaseResponse) run(request).responseData).isok);
		// The chat connection now succeeds, which shows the POST really set the user online.
		VideoChatHeartResponse chat = (VideoChatHeartResponse) call(9, r -> NetmonitorManager.chatConnection(r, uid, newToken())).responseData;
		assertEquals(1, chat.data.isContinue);
	}

	/** A signed request for the plain task, as NetmonitorManager builds it. */
	static BaseRequest request(String url) {
		BaseRequest request = new BaseRequest();
		request.url = url;
		BaseParamRequest params = new BaseParamRequest();
		// Claims version 9.0, so an update check through this request answers isUpdate 0, unlike
		// the 1.0 check above.
		params.data = "{\"client\":2,\"oleVersion\":\"9.0\"}";
		params.time = "1";
		// The crc is the 32-character MD5 of data, then time, then a fixed suffix, in that order.
		params.crc = ParamUtil.md5To32(params.data + params.time + "SIGN_SALT_PLACEHOLDER");
		request.paramsObject = params;
		request.classResult = GetNewResponse.class;
		return request;
	}

	static BaseResult run(BaseRequest request) {
		Results results = new Results();
		// Uses the task directly rather than NetmonitorManager, so any URL can be aimed at,
		// including ones that fail.
		RequestTaskHttps task = new RequestTaskHttps(RuntimeEnvironment.getApplication());
		task.setBusinessRequest(request);
		task.setResultCallback(results);
		task.execute();
		return results.await();
	}

	static String shown(BaseResult result) {
		Context context = RuntimeEnvironment.getApplication();
		// Clearing first ensures the returned text comes from this showErrorMsg call and is null
		// if it shows nothing.
		ShadowToast.reset();
		ConnectNetErrorShow.showErrorMsg(context, result);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void errorPathsReachTheCallerAndItsMessages() {
		Context context = RuntimeEnvironment.getApplication();
		// A request to port 8086 gets no answer and reports -6 with the service-address error
		// message.
		BaseResult refused = run(request("http://m.photo-service.example:8086/app.php?ac=getNew"));
		assertEquals(-6, refused.respType);
		assertEquals(context.getString(R.string.error_url_service), shown(refused));

		// A body that is not JSON gives -2 and no success, with the raw text kept in
		// responseString.
		BaseResult notJson = run(request("http://m.photo-service.example/download/a.apk"));
		assertEquals(-2, notJson.respType);
		assertFalse(notJson.resSuccess);
		assertTrue(notJson.responseString.startsWith("/download/a.apk"));

		// A missing route gives -4 with the generic service error message.
		BaseResult notFound = run(request("http://m.photo-service.example/none"));
		assertEquals(-4, notFound.respType);
		assertEquals(context.getString(R.string.error_service), shown(notFound));

		// A server-side refusal still counts as a successful transport; isok is 0 and the server's
		// own message is shown.
		BaseResult refusedByServer = call(4, r -> NetmonitorManager.chat(r, "hxA", "hxB", "", newToken()));
		assertEquals(0, ((BaseResponse) refusedByServer.responseData).isok);
		assertEquals("消息不能为空", shown(refusedByServer));

		// Run last because removing the active network affects every later request; the task then
		// reports -3 without connecting.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		BaseResult offline = run(request("http://m.photo-service.example/app.php?ac=getNew"));
		assertEquals(-3, offline.respType);
		assertEquals(context.getString(R.string.error_nonet_again), shown(offline));
	}

	@Test
	public void easeuiTwinParsesWithFastjsonOrItsParser() {
		com.easemob.easeui.https.RequestTaskHttps twin = new com.easemob.easeui.https.RequestTaskHttps(RuntimeEnvironment.getApplication());
		Results results = new Results();
		twin.setBusinessRequest(request("http://m.photo-service.example/app.php?ac=getNew"));
		twin.setResultCallback(results);
		twin.execute();
		// The default parse fills the response class named in the request and also keeps the raw
		// JSON text.
		assertEquals(0, ((GetNewResponse) results.await().responseData).data.isUpdate);
		assertTrue(results.result.responseString.contains("\"isUpdate\":0"));

		twin = new com.easemob.easeui.https.RequestTaskHttps(RuntimeEnvironment.getApplication());
		Results parsed = new Results();
		twin.setBusinessRequest(request("http://m.photo-service.example/app.php?ac=getNew"));
		twin.setResultCallback(parsed);
		// Parser type 1 hands the body to the supplied parser, which here returns the JSON string
		// itself as responseData.
		twin.setParserType(1);
		twin.setParser((json, request) -> json);
		twin.execute();
		assertTrue(((String) parsed.await().responseData).contains("\"isUpdate\":0"));
	}
}
