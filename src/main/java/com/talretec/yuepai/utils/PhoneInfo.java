/*
 * Reads device, telephony, memory and network details from Android system services and Build
 * constants. Each value has its own static method that gets the service it needs from the given
 * Context. The one method that depends on another is getConnectTypeName, which calls isOnline
 * before it reads the active network. The private constructor means instances can only be made
 * inside this class.
 */
package com.talretec.yuepai.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.io.File;

/**
 * 一些手机信息
 *
 */
public class PhoneInfo {

	/**
	 * 是否是在线状态
	 */
	public boolean mIsOnLine;
	/**
	 * 手机联网类型
	 */
	public String mConnectTypeName;

	private PhoneInfo() {
		
	}
	
	public String mManufacturerName;
	public String mModelName;
	public String mProductName;
	public long mFreeMem;
	public long mTotalMem;
	public int mNetWorkType;
	public int mPhoneType;
	public String mNetWorkOperator;
	public String mNetWorkOperatorName;
	public String mNetWorkCountryIso;
	public int mSysVersion;
	public String mIMSI;
	public String mIMEI;
	public String mCupInfo;

	/**
	 * 获取手机应用程序的版本名称
	 * @param context
	 */
	public static String getAppVersionName(Context context) {
		PackageManager packManager = context.getPackageManager();
		PackageInfo packInfo;
		String version = "";
		try {
			// Flag 0 asks for basic package info only. NameNotFoundException is printed and an
			// empty string is returned, while versionName itself is null if the manifest sets
			// none.
			packInfo = packManager.getPackageInfo(context.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 获取手机的IMEI号
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// The READ_PHONE_STATE check comes before getDeviceId, which needs that permission. A
		// denied permission or a null id both give an empty string.
		boolean canGetPhoneState = (PackageManager.PERMISSION_GRANTED == context
				.getPackageManager().checkPermission(
						android.Manifest.permission.READ_PHONE_STATE,
						context.getPackageName()));
		if (!canGetPhoneState) {
			return "";
		} else {
			return tm.getDeviceId() != null ? tm.getDeviceId() : "";
		}
	}

	/**
	 * 获取手机的IMSI号
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// This uses the same permission gate as getIMEI, so without the permission, or when no
		// subscriber id is available, the result is an empty string.
		boolean canGetPhoneState = (PackageManager.PERMISSION_GRANTED == context
				.getPackageManager().checkPermission(
						android.Manifest.permission.READ_PHONE_STATE,
						context.getPackageName()));
		if (!canGetPhoneState) {
			return "";
		} else {
			return tm.getSubscriberId() != null ? tm.getSubscriberId() : "";
		}
	}

	/**
	 * 获取手机的通信网络类型
	 * 
	 * @param context
	 * @return
	 */
	public static int getPhoneType(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns one of the TelephonyManager PHONE_TYPE_* constants, such as PHONE_TYPE_GSM or
		// PHONE_TYPE_NONE.
		return tm.getPhoneType();
	}

	/**
	 * 获取手机的Android版本号
	 * 
	 * @return
	 */
	public static int getSysVersion() {
		int intAndroidOSVersion = 0;

		try {
			// SDK_INT is the API level of the running system, for example 23 on Android 6.0.
			intAndroidOSVersion = Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {

		}
		return intAndroidOSVersion;
	}

	/**
	 * 获取手机网络国家ISO号
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetWorkCountryIso(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns the lowercase ISO 3166 country code of the current network, for example "cn"; it
		// can be empty when there is no network.
		return tm.getNetworkCountryIso();
	}

	/**
	 * 获取手机网络运营商
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetWorkOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns the MCC followed by the MNC of the registered network as a digit string; it can
		// be empty when there is no network.
		return tm.getNetworkOperator();
	}

	/**
	 * 获取手机网络运营商名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetWorkOperatorName(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getNetworkOperatorName();
	}

	/**
	 * 获取手机网络类型
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetworkType(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String NetworkType = "UNKNOW";
		// Only the ten listed 2G and 3G codes get names. Every other code, including LTE, gives
		// "UNKNOW".
		switch (tm.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_CDMA:
			NetworkType = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			NetworkType = "EDGE";
			break;

		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			NetworkType = "EVDO_0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			NetworkType = "EVDO_A";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			NetworkType = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			NetworkType = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			NetworkType = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			NetworkType = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			NetworkType = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			NetworkType = "1xRTT";
			break;
		default:
			NetworkType = "UNKNOW";
			break;
		}
		return NetworkType;
	}

	/**
	 * 获取网络状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetInOut(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// getDataActivity is read twice, and the value returned below comes from the second read,
		// which can differ from the one printed.
		System.out.println("网络连接状态" + "------>" + tm.getDataActivity());
		// This is true only when data flows both in and out. IN-only, OUT-only, NONE or DORMANT
		// all give false.
		return tm.getDataActivity() == TelephonyManager.DATA_ACTIVITY_INOUT;

	}

	/**
	 * 是否连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, and that case is
		// treated as offline.
		NetworkInfo networkinfo = cm.getActiveNetworkInfo();

		return networkinfo != null && networkinfo.isConnected();
	}
	
	/**
	 * 获取连接类型
	 * @param context
	 * @return
	 */
	public static String getConnectTypeName(Context context) {
		String ConnectTypeName = "";
		// With no connected active network, the result is "OFFLINE". Otherwise it is the type name
		// of the active network, such as "WIFI" or "MOBILE".
		if(!PhoneInfo.isOnline(context)){
			ConnectTypeName = "OFFLINE";
			
		}else{
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = cm.getActiveNetworkInfo();
			// The network is read a second time here and can be gone since the isOnline check, so
			// null again gives "OFFLINE".
			if(networkinfo != null){
				ConnectTypeName =  networkinfo.getTypeName();
			}else{
				ConnectTypeName = "OFFLINE";
			}
		}
		
		return ConnectTypeName;
	}

	

	/**
	 * 获取空闲内存
	 * 
	 * @param ctx
	 * @return
	 */
	public static long getFreeMem(Context ctx) {
		android.app.ActivityManager am = (android.app.ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes, and dividing by 1024 twice gives whole megabytes, truncated. For
		// example, 1,610,612,736 bytes gives 1536.
		return mi.availMem / 1024 / 1024;
	}

	/**
	 * 获取产品Product名称
	 * 
	 * @return
	 */
	public static String getProductName() {
		// These three methods return the Build constants set by the device firmware for the
		// product, the model and the manufacturer.
		return android.os.Build.PRODUCT;
	}

	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	public static String getModelName() {
		return android.os.Build.MODEL;
	}

	/**
	 * 获取制造商
	 * 
	 * @return
	 */
	public static String getManufacturerName() {
		return android.os.Build.MANUFACTURER;
	}

	/**
	 * 获取小区代码
	 * 
	 * @param context
	 * 
	 * @return
	 */
	public static int getCid(Context context) {
		int Cid = 0;

		TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Any SIM state other than ABSENT counts as present, including UNKNOWN, PIN_REQUIRED and
		// READY.
		int type = manager.getSimState();
		// The cell location is read only when a SIM is present; a missing or non-GSM (CDMA) location
		// leaves 0.
		if (TelephonyManager.SIM_STATE_ABSENT != type) {
			CellLocation cellLocation = manager.getCellLocation();
			// GsmCellLocation returns -1 when the cell id is unknown, so the result can be 0, -1
			// or a real id.
			if (cellLocation instanceof GsmCellLocation)
				Cid = ((GsmCellLocation) cellLocation).getCid();
		}
		return Cid;
	}

	/**
	 * 获取LAC
	 * 
	 * @param context
	 * 
	 * @return
	 */
	public static int getLac(Context context) {
		int Lac = 0;
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

	
		// The SIM check and the GSM-only rule are the same as in getCid, and an unknown LAC comes
		// back as -1.
		int type = manager.getSimState();
		// The cell location is read only when a SIM is present; a missing or non-GSM (CDMA) location
		// leaves 0.
		if (TelephonyManager.SIM_STATE_ABSENT != type) {
			CellLocation cellLocation = manager.getCellLocation();
			if (cellLocation instanceof GsmCellLocation) {
				Lac = ((GsmCellLocation) cellLocation).getLac();
			}
		}

		return Lac;
	}

	

	/**
	 * 是否取得ROOT权限：1已取得，-1未取得
	 * 
	 * @return
	 */
	private static final int kSystemRootStateUnknow = -1;
	private static final int kSystemRootStateDisable = 0;
	private static final int kSystemRootStateEnable = 1;

	public static int RootSystem() {
		// The state is set to unknown on each call, so neither early return fires and the su
		// search below runs every time.
		int systemRootState = kSystemRootStateUnknow;
		if (systemRootState == kSystemRootStateEnable) {
			return kSystemRootStateEnable;
		}
		if (systemRootState == kSystemRootStateDisable) {
			return -1;
		}

		int retval = -1;
		// Five system binary directories are checked in this order for an entry named su.
		String kSuSearchPaths[] = new String[5];
		kSuSearchPaths[0] = "/system/bin/";
		kSuSearchPaths[1] = "/system/xbin/";
		kSuSearchPaths[2] = "/system/sbin/";
		kSuSearchPaths[3] = "/sbin/";
		kSuSearchPaths[4] = "/vendor/bin/";
		try {

			for (int j = 0; j < kSuSearchPaths.length; j++) {
				File suFile = new File(kSuSearchPaths[j] + "su");
				// The first directory that holds su returns 1. If none does, or if a
				// SecurityException is thrown, the result is -1, so only 1 or -1 is ever returned.
				if (suFile != null && suFile.exists()) {
					return kSystemRootStateEnable;
				}
			}
			retval = -1;
		} catch (Exception e) {
			retval = -1;
		}

		return retval;
	}

	/**
	 * 获取栈顶activity的包名
	 * 
	 * @param context
	 * @return
	 */
	public static String getActivity(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks(1) returns at most the top task, and get(0) throws if the list is empty.
		// Since API 21 the list is limited to the caller's own tasks and a few others, so the
		// package returned may be this app's own.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		return cn.getPackageName();
	}

	

}
