/*
 * Static helpers that build and show a Toast at once, either from text with the short duration or
 * from a string resource with a caller-chosen one.
 */
package com.talretec.yuepai.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastTool {

	public static void showToastShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}
}
