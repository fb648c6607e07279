/*
 * Downloads a file from a URL into external storage on a background thread while a non-cancelable
 * dialog shows percent progress, then asks the system to install the saved file. The worker thread
 * never touches views: it posts messages to handler, which runs on the thread that built this
 * object and updates the bar, dismisses the dialog, or shows a failure toast. showDownloadDialog
 * is the only entry point and must run first, because it creates the dialog and progressBar that
 * handler dereferences.
 */
package com.cysatix.ioewks.mkxs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载 apk 并打开安装
 * @ClassName DownloadUnit
 */
public class DownloadUnit {

	private static final int DOWNLOAD_UPDATE = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int DOWNLOAD_FAIL = 3;

	private Activity activity;
	private String url;
	private File apkFile;
	private AlertDialog dialog;
	private ProgressBar progressBar;

	/**
	 * Created during construction, so it binds to the constructing thread's Looper; building a
	 * DownloadUnit on a thread without a Looper throws.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_UPDATE:
				progressBar.setProgress(msg.arg1);
				break;
			case DOWNLOAD_FINISH:
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				activity.startActivity(intent);
				break;
			case DOWNLOAD_FAIL:
				dialog.dismiss();
				Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public DownloadUnit(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
		apkFile = new File(Environment.getExternalStorageDirectory(), url.substring(url.lastIndexOf('/') + 1));
	}

	public void showDownloadDialog() {
		View view = activity.getLayoutInflater().inflate(R.layout.progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		dialog = new AlertDialog.Builder(activity).setTitle("正在下载").setView(view)
				.setCancelable(false).show();
		new Thread() {
			@Override
			public void run() {
				download();
			}
		}.start();
	}

	private void download() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// A server that sends no length makes this -1; the Math.max below then turns the
			// divisor into 1 instead of dividing by zero.
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(apkFile);
			byte[] buffer = new byte[1024];
			long count = 0;
			int read;
			while ((read = is.read(buffer)) != -1) {
				fos.write(buffer, 0, read);
				count += read;
				// The percentage is computed in long before the cast: after 3072 of 6000 bytes,
				// 307200 / 6000 = 51. One message is posted for each read of up to 1024 bytes.
				handler.obtainMessage(DOWNLOAD_UPDATE, (int) (count * 100 / Math.max(length, 1)), 0).sendToTarget();
			}
			fos.close();
			is.close();
			handler.sendEmptyMessage(DOWNLOAD_FINISH);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(DOWNLOAD_FAIL);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
