package com.talretec.yuepai;

import android.content.Intent;

import com.talretec.yuepai.response.LoginResponse;
import com.talretec.yuepai.sharepreferences.SharedPreferencesTool;
import com.talretec.yuepai.https.NetmonitorManager;
import com.talretec.yuepai.ui.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import photoservice.PhotoService;

/**
 * Starts the app in its host: Robolectric creates App from the manifest. This starts the backend
 * stand-in, logs in and keeps the token as the sign-in screen outside this tree does, opens the
 * chat screen and prints what it shows. Run as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		PhotoService.start();
		Results login = new Results();
		NetmonitorManager.login(login, 1, "start-user", "我", "", null);
		String token = ((LoginResponse) login.await().responseData).data.token;
		new SharedPreferencesTool(App.applicationContext, Constant.SP_NAME).writeString(Constant.TOKEN_KEY, token);

		Intent intent = new Intent(App.applicationContext, ChatActivity.class).putExtra("userId", "partner")
				.putExtra("fromHxUid", "me").putExtra("toNickName", "小王").putExtra("fromFaceUrl", "")
				.putExtra("toFaceUrl", "");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		Results.until(() -> ShadowToast.getLatestToast() != null);
		System.out.println("界面: " + chat.getClass().getSimpleName() + ", 聊天对象 " + chat.getToChatUsername());
		System.out.println("container: " + chat.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName());
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
	}
}
