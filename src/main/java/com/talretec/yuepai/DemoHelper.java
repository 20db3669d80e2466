package com.talretec.yuepai;

import android.content.Context;

/**
 * Keeps the application context. The chat SDK that it set up in the full program is outside this
 * tree.
 */
public class DemoHelper {
	private static DemoHelper instance;
	private Context appContext;

	public static synchronized DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}
}
