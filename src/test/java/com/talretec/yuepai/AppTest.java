/*
 * Robolectric tests of application start-up, the chat screen's life cycle and a SharedPreferences
 * wrapper. The chat test starts the PhotoService backend and stores a fresh login token before
 * opening the screen, since the screen's start-up request runs against it.
 */
package com.talretec.yuepai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talretec.yuepai.https.NetmonitorManagerTest;
import com.talretec.yuepai.sharepreferences.SPDroidWall;
import com.talretec.yuepai.sharepreferences.SharedPreferencesTool;
import com.talretec.yuepai.ui.ChatActivity;
import com.talretec.yuepai.ui.ChatFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import photoservice.PhotoService;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Only userId varies between calls; it is the extra that decides whether a new intent keeps
	 * the open chat page or replaces it.
	 */
	static Intent chatIntent(String userId) {
		return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", userId)
				.putExtra("fromHxUid", "hx1").putExtra("toNickName", "小王").putExtra("fromFaceUrl", "http://face/from")
				.putExtra("toFaceUrl", "http://face/to");
	}

	@Test
	public void appStartSetsContextAndImageLoader() {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof App);
		assertSame(app, App.getInstance());
		assertSame(app, App.applicationContext);
		// App start-up is expected to have configured the shared ImageLoader, not just set the
		// context.
		assertTrue(ImageLoader.getInstance().isInited());
	}

	@Test
	public void chatScreenStoresFacesShowsFragmentClearsUnreadAndKeepsOnePage() throws Exception {
		PhotoService.start();
		new SharedPreferencesTool(App.applicationContext, Constant.SP_NAME).writeString(Constant.TOKEN_KEY, NetmonitorManagerTest.newToken());
		ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, chatIntent("u2")).setup();
		ChatActivity activity = controller.get();
		assertSame(activity, ChatActivity.activityInstance);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChatFragment);
		Context app = RuntimeEnvironment.getApplication();
		// The face URLs from the intent extras are expected in the zsfw_datas preferences file
		// after setup.
		assertEquals("http://face/to", app.getSharedPreferences("zsfw_datas", 0).getString("toFaceUrl", null));
		assertEquals("http://face/from", app.getSharedPreferences("zsfw_datas", 0).getString("fromFaceUrl", null));
		// The unread-clearing request runs in the background, so the main looper is pumped until
		// its toast appears; the count is 0 because no message was sent between these ids.
		Results.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals("已清除0条未读消息", ShadowToast.getTextOfLatestToast());

		// A new intent for the same partner keeps the page; a different partner finishes it and
		// starts a fresh ChatActivity carrying the new userId.
		controller.newIntent(chatIntent("u2"));
		assertFalse(activity.isFinishing());
		controller.newIntent(chatIntent("u3"));
		assertTrue(activity.isFinishing());
		assertEquals("u3", shadowOf(activity).getNextStartedActivity().getStringExtra("userId"));
	}

	@Test
	public void backClosesChatScreen() {
		ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, chatIntent("u2")).setup().get();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void spDroidWallKeepsStrings() {
		assertTrue(SPDroidWall.setString("k", "v"));
		assertEquals("v", SPDroidWall.getString("k"));
		// A missing key reads as an empty string, not null.
		assertEquals("", SPDroidWall.getString("missing"));
	}
}
