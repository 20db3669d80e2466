/*
 * Wraps one named, app-private SharedPreferences file for string reads and writes.
 */
package com.talretec.yuepai.sharepreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写指定名称的SharedPreferences文件
 */
public class SharedPreferencesTool {
	private SharedPreferences sp;

	public SharedPreferencesTool(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String readString(String key, String defValue) {
		// Returns defValue when the key has never been written.
		return sp.getString(key, defValue);
	}

	public boolean writeString(String key, String value) {
		// commit writes synchronously and returns whether the write reached storage.
		return sp.edit().putString(key, value).commit();
	}
}
