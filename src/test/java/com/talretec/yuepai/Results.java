/*
 * Collects what a request task passes to either callback so a test can block on it. await pumps
 * the main Android looper, which lets task results posted to it reach this object.
 */
package com.talretec.yuepai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talretec.yuepai.businessInterface.ResultCallback;
import com.talretec.yuepai.https.BaseResult;

import java.util.function.BooleanSupplier;

/** Keeps what a request task hands its callback; the main looper runs while waiting for it. */
public class Results implements ResultCallback {
	/**
	 * Stays null until a callback fires; both onError and onSuccess store here, so await returns
	 * failures as well as successes.
	 */
	public BaseResult result;

	@Override
	public void onError(BaseResult baseResult) {
		result = baseResult;
	}

	@Override
	public void onSuccess(BaseResult baseResult) {
		result = baseResult;
	}

	public BaseResult await() {
		until(() -> result != null);
		return result;
	}

	public static void until(BooleanSupplier done) {
		// The loop ends when the condition holds or 20000 ms pass; on timeout it returns silently,
		// so await can hand back null.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
	}
}
