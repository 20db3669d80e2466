/*
 * Robolectric tests of DownloadAsyncTask against the PhotoService backend and local servers. Each
 * test fetches a download URL from getNew, runs the task until it finishes and checks the file
 * left on external storage, the dialogs, the started activity and the toasts. The task type
 * decides the outcome: "version" checks the package signature and opens the installer, any other
 * type keeps the file and reports completion.
 */
package com.talretec.yuepai.https;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.talretec.yuepai.Results;
import com.talretec.yuepai.response.GetNewResponse;
import com.talretec.yuepai.utils.PhoneInfo;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import photoservice.PhotoService;

@RunWith(RobolectricTestRunner.class)
public class DownloadAsyncTaskTest {
	/**
	 * A fresh Activity for each test, since JUnit creates a new test instance per test method.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@BeforeClass
	public static void startBackend() throws Exception {
		PhotoService.start();
	}

	static String newAppUrl(Activity activity) {
		Results results = new Results();
		NetmonitorManager.getNew(results, PhoneInfo.getAppVersionName(activity), null);
		// The URL comes from the backend's update check, so the download hits its download route.
		return ((GetNewResponse) results.await().responseData).data.newAppUrl;
	}

	static File saved(String url) {
		// Mirrors where the task saves: the last path segment under 移动卫士 on external storage, for
		// example a URL ending in /download/a.apk maps to 移动卫士/a.apk.
		return new File(Environment.getExternalStorageDirectory() + "/移动卫士/" + url.substring(url.lastIndexOf('/') + 1));
	}

	static void run(DownloadAsyncTask task, String url) {
		task.execute(url);
		// execute only schedules the work; the wait pumps the main looper so progress and
		// post-execute steps run.
		Results.until(() -> task.getStatus() == AsyncTask.Status.FINISHED);
	}

	@Test
	public void versionUpdateNotSignedAsThisAppIsDeleted() {
		String url = newAppUrl(activity);
		DownloadAsyncTask task = new DownloadAsyncTask(activity, "version", false);
		// The progress dialog is already showing once the constructor returns, before execute.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		run(task, url);
		assertEquals("下载中...100%", task.tv.getText().toString());
		assertEquals(100, task.pb_wait.getProgress());
		// With no matching signature set up, the downloaded package counts as foreign: it is
		// deleted, a network error toast is shown and no installer starts.
		assertFalse(saved(url).exists());
		assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void versionUpdateSignedAsThisAppOpensTheInstaller() {
		String url = newAppUrl(activity);
		Signature[] signatures = { new Signature("0a0b") };
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		// The app and the archive get the same signature, which the version path needs before it
		// launches the installer.
		pm.getInternalMutablePackageInfo(activity.getPackageName()).signatures = signatures;
		PackageInfo archive = new PackageInfo();
		archive.packageName = activity.getPackageName();
		archive.signatures = signatures;
		// Registers the archive details for the exact path the task will save to, so the signature
		// lookup on the downloaded file finds them.
		pm.setPackageArchiveInfo(saved(url).getPath(), archive);
		run(new DownloadAsyncTask(activity, "version", false), url);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(saved(url)), install.getData());
		assertTrue(saved(url).exists());
		// A successful install hand-off shows no toast.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void otherDownloadIsKeptAndReported() {
		String url = newAppUrl(activity);
		run(new DownloadAsyncTask(activity, "file", false), url);
		// The backend's download is 32 KiB; a non-version download keeps the full file and shows a
		// 下载完成 dialog.
		assertEquals(32 * 1024, saved(url).length());
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载完成", shadowOf(done).getTitle().toString());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void cancelStopsAndDeletesWithoutToast() {
		String url = newAppUrl(activity);
		DownloadAsyncTask task = new DownloadAsyncTask(activity, "version", false);
		// Cancelling before execute closes the dialog; the run then leaves no file and shows no
		// toast.
		task.btn_canle.performClick();
		run(task, url);
		assertFalse(task.pd.isShowing());
		assertFalse(saved(url).exists());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void answerWithoutContentLengthSavesNothing() throws Exception {
		// Recorder answers without a Content-Length, and the task treats that as an error instead
		// of saving a file of unknown size.
		try (Recorder server = new Recorder()) {
			String url = server.url("/app/nolength.apk");
			run(new DownloadAsyncTask(activity, "file", false), url);
			assertFalse(saved(url).exists());
			assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void unwritableTargetOrResetConnectionIsAnError() throws Exception {
		String url = newAppUrl(activity);
		// A directory sitting at the target path makes the file write fail; it is removed
		// afterwards so later tests can save there.
		assertTrue(saved(url).mkdirs());
		run(new DownloadAsyncTask(activity, "file", false), url);
		assertTrue(saved(url).delete());
		assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());

		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			server.setSoTimeout(20000);
			DownloadAsyncTask task = new DownloadAsyncTask(activity, "file", false);
			task.execute("http://localhost:" + server.getLocalPort() + "/app/reset.apk");
			try (Socket client = server.accept()) {
				// Promises 65536 bytes but sends only 1024, so the task is still reading when the
				// connection drops.
				client.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 65536\r\n\r\n" + "x".repeat(1024)).getBytes());
				// Waits until progress has been shown, so the reset below lands mid-download
				// rather than before the response is read.
				Results.until(() -> task.tv.getText().toString().startsWith("下载中"));
				// Linger with a zero timeout makes the close send a reset, which the task sees as
				// a read failure.
				client.setSoLinger(true, 0);
			}
			Results.until(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		}
		// One error toast for the unwritable target and one for the reset connection.
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
