/*
 * Robolectric tests of PhoneInfo's device queries, each feeding values through the shadow of a
 * system service and checking what PhoneInfo reports. They cover version name, phone ids and their
 * permission check, network and connection type names, free memory, the su check and GSM and CDMA
 * cell ids.
 */
package com.talretec.yuepai.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhoneInfoTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void versionNameAndPhoneIdsBehindThePermission() {
		assertEquals("1.0", PhoneInfo.getAppVersionName(app));
		ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
		// Values set on the telephony shadow come back as they are while the permission is
		// requested.
		tm.setDeviceId("860000000000001");
		tm.setSubscriberId("460000000000001");
		assertEquals("860000000000001", PhoneInfo.getIMEI(app));
		assertEquals("460000000000001", PhoneInfo.getIMSI(app));

		// With no requested permissions both ids come back as empty strings.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = new String[0];
		assertEquals("", PhoneInfo.getIMEI(app));
		assertEquals("", PhoneInfo.getIMSI(app));
	}

	@Test
	public void networkAndConnectionTypes() {
		ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
		tm.setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
		assertEquals("EDGE", PhoneInfo.getNetworkType(app));
		tm.setNetworkType(TelephonyManager.NETWORK_TYPE_1xRTT);
		assertEquals("1xRTT", PhoneInfo.getNetworkType(app));
		tm.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		// LTE has no name in PhoneInfo's mapping and reports UNKNOW.
		assertEquals("UNKNOW", PhoneInfo.getNetworkType(app));

		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
		// Sets the type name the connectivity info reports, which getConnectTypeName returns.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		assertEquals("WIFI", PhoneInfo.getConnectTypeName(app));
		// No active network gives OFFLINE.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("OFFLINE", PhoneInfo.getConnectTypeName(app));
	}

	@Test
	public void freeMemoryInMegabytesAndRootCheck() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// 3221225472 bytes is exactly 3072 × 1048576, so the 3072 result is in megabytes and the
		// extra 1000 bytes do not change it.
		mi.availMem = 3221225472L + 1000;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
		assertEquals(3072, PhoneInfo.getFreeMem(app));
		// no su in the Android directories of this host
		assertEquals(-1, PhoneInfo.RootSystem());
	}

	@Test
	public void cellIdsOnGsmAndZeroOnCdma() {
		ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
		tm.setSimState(TelephonyManager.SIM_STATE_READY);
		GsmCellLocation gsm = new GsmCellLocation();
		// GSM values are returned as set: cid 20123 and lac 4101.
		gsm.setLacAndCid(4101, 20123);
		tm.setCellLocation(gsm);
		assertEquals(20123, PhoneInfo.getCid(app));
		assertEquals(4101, PhoneInfo.getLac(app));
		// A CDMA cell location has no GSM ids, so both come back as 0.
		tm.setCellLocation(new CdmaCellLocation());
		assertEquals(0, PhoneInfo.getCid(app));
		assertEquals(0, PhoneInfo.getLac(app));
	}
}
