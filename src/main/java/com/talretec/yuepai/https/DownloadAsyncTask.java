/*
 * Downloads a URL on a background thread into a folder on external storage while a dialog shows
 * percent progress. The constructor inflates that dialog and creates mHandler, which binds to the
 * constructing thread's Looper, so construct the task on the UI thread. Pass the URL as the first
 * argument to execute. doInBackground streams the file in 1 KB chunks, posts a percentage for each
 * chunk and stops early once the cancel button sets isexit. onPostExecute reports a failure or,
 * for the "version" kind, checks the APK's signature before it opens the installer.
 */
package com.talretec.yuepai.https;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talretec.yuepai.R;
import com.talretec.yuepai.utils.ToastTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

public class DownloadAsyncTask extends AsyncTask<Object, Integer, Boolean> {

	private String url;
	private Context mContext;
	/**
	 * Volatile because the cancel button sets it on the UI thread while the download loop reads it
	 * on the worker thread.
	 */
	volatile boolean isexit = false;
	ProgressBar pb_wait;
	Button btn_canle;
	TextView tv;
	Dialog pd;
	String apkdowm = "";
	private boolean forceUp;

	public DownloadAsyncTask(Context mContext, String apkdowm, boolean forceUp) {
		this.mContext = mContext;
		this.apkdowm = apkdowm;
		this.forceUp = forceUp;
		View view = LayoutInflater.from(mContext).inflate(R.layout.load_wait, null);
		pd = new Dialog(mContext, R.style.myDialogTheme);
		pd.setContentView(view);
		pb_wait = view.findViewById(R.id.Pb1_wait);
		tv = view.findViewById(R.id.tv_wait);
		btn_canle = view.findViewById(R.id.btn_load_canle);
		// When forceUp is true the dialog is built but not shown, so progress updates go to views
		// the user never sees.
		if (!forceUp) {
			pd.show();
		}
		pd.setCancelable(false);
		btn_canle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isexit = true;
				pd.dismiss();
			}
		});
	}

	private int fileSize;
	private String FileName;
	String newFile;

	@Override
	protected Boolean doInBackground(Object... params) {
		Boolean result = false;
		url = ((String) params[0]);
		System.out.println("url====>" + this.url);
		URL nurl;
		try {
			nurl = new URL(this.url);
		} catch (MalformedURLException e2) {
			e2.printStackTrace();
			return false;
		}
		URLConnection conn;

		try {
			conn = nurl.openConnection();
		} catch (IOException e2) {
			e2.printStackTrace();
			return false;
		}

		InputStream is;
		try {
			is = conn.getInputStream();
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}

		fileSize = conn.getContentLength();
		// A missing or non-positive Content-Length, or a null stream, leaves result false, so
		// onPostExecute shows the network-error toast.
		if (fileSize <= 0) {
		} else if (is == null) {
		} else {
			String dirName = Environment.getExternalStorageDirectory() + "/移动卫士/";
			File f = new File(dirName);
			if (!f.exists()) {
				f.mkdirs();
			}
			// Names the file after the text following the final slash; for example,
			// .../pkg/app.apk gives app.apk.
			FileName = ((String) this.url.subSequence(this.url.lastIndexOf("/") + 1, this.url.length()));
			newFile = dirName + FileName;
			OutputStream os = null;
			try {
				// If opening fails, os stays null, and the loop then reads the stream without
				// writing or reporting progress; the download then fails.
				os = new FileOutputStream(newFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] buf = new byte[1024];
			int downLoadFilePosition = 0;
			try {
				while (true) {
					if (isexit) {
						break;
					}
					int numread = is.read(buf);
					if (numread == -1) {
						break;
					}
					if (os != null) {
						os.write(buf, 0, numread);
						downLoadFilePosition += numread;
						// Percent of the bytes written, truncated toward zero: 3072 of 4096 bytes
						// gives 75. It reaches 100 only once the Content-Length bytes have all
						// arrived.
						int temp = (int) (((double) downLoadFilePosition / (double) fileSize) * 100);
						Message message = mHandler.obtainMessage();
						message.arg1 = temp;
						mHandler.sendMessage(message);
					}
				}
				// cancelled by the user: remove the partial file
				if (isexit) {
					File file = new File(newFile);
					System.out.println(file.exists());
					if (file.exists()) {
						file.delete();
					}
				} else {
					// Reached only when every read succeeded.
					result = os != null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A null os makes close throw, and the empty catch absorbs that; is is closed first
			// either way.
			try {
				is.close();
				os.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		pd.dismiss();
		// A user cancel sets isexit, so no error toast follows. A successful download of any kind
		// other than "version" ends here with no further step.
		if (!isexit && !result) {
			ToastTool.showToastShort(mContext, "网络连接错误");
		} else if (result && apkdowm.equals("version")) {
			// An archive that cannot be parsed, names another package or carries different
			// signatures is deleted before the installer can open it.
			if (!isSignedAsInstalledApp(newFile)) {
				File file = new File(newFile);
				if (file.exists()) {
					file.delete();
				}
				ToastTool.showToastShort(mContext, "网络连接错误");
				super.onPostExecute(result);
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(newFile)), "application/vnd.android.package-archive");
			mContext.startActivity(intent);
		}
		super.onPostExecute(result);
	}

	/**
	 * Returns true only when the archive has at least one signature, declares this app's package
	 * name, and its signature array equals the installed app's element by element. Any exception
	 * yields false.
	 */
	private boolean isSignedAsInstalledApp(String path) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int progerss = msg.arg1;
			tv.setText("下载中..." + progerss + "%");
			pb_wait.setProgress(progerss);
			// Downloads other than "version" show the saved path in a dialog when 100 arrives; the
			// "version" kind installs from onPostExecute instead.
			if (progerss == 100 && !apkdowm.equals("version")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("下载完成").setMessage("文件下载保存至" + newFile + "目录中").setPositiveButton("确定", null).show();
			}
			super.handleMessage(msg);
		}
	};
}
