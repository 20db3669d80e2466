/*
 * Sets up process-wide state when the application starts. onCreate stores the Application in two
 * static fields, configures the shared image loader, and then passes the same context to
 * DemoHelper's init. applicationContext and getInstance return null until onCreate has run, so
 * code that runs earlier must not rely on them. A static thread pool and the current user's
 * nickname are also held here for the life of the process.
 */
package com.talretec.yuepai;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class App extends Application {
	/** 本应用Context */
	public static Context applicationContext;
	private static App instance;
	// login user name
	public final String PREF_USERNAME = "username";

	/**
	 * 当前用户nickname
	 */
	public static String currentUserNick = "";

	/**
	 * 线程池
	 */
	public static Executor exec = new ThreadPoolExecutor(15, 200, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

	@Override
	public void onCreate() {
		super.onCreate();
		applicationContext = this;
		instance = this;

		// init img loader
		initImageLoader(applicationContext);
		// Runs after the image loader is configured, so anything DemoHelper sets up can already
		// load images.
		DemoHelper.getInstance().init(applicationContext);
	}

	public static void initImageLoader(Context context) {
		// The default avatar is shown while an image loads, when the URI is empty and when loading
		// fails; results are cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ease_default_avatar).showImageForEmptyUri(R.drawable.ease_default_avatar).showImageOnFail(R.drawable.ease_default_avatar).cacheInMemory(true).cacheOnDisc(true).build();
		// The memory cache holds up to 2 MiB (2 * 1024 * 1024 bytes) with least-recently-used
		// eviction and keeps one decoded size per image. The disk cache is capped at 20 MiB and
		// names its files by an MD5 hash.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2 * 1024 * 1024)).discCacheSize(20 * 1024 * 1024).defaultDisplayImageOptions(options).discCacheFileNameGenerator(new Md5FileNameGenerator()).build();
		// Initialize ImageLoader with configuration
		ImageLoader.getInstance().init(config);
	}

	public static App getInstance() {
		return instance;
	}

}
