package com.cysatix.ioewks.mkxs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 闪屏
 * 
 * @ClassName SplashActivity
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
public class SplashActivity extends Activity {

	private TextView versonTextView;

	private Handler handler;
	private Handler handler2;

	private String strResult;

	private UpdateThread updateThread = new UpdateThread();
	private boolean showUpdate = false;
	private volatile String updateString = "false";//更新信息，默认为false  true 表示有更新

	private boolean SDKControl = true;

	private int versonCode = 0;
	
	Des3 des3 = new Des3();//des3加密解密

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		updateThread.start();
		handler2 = new Handler();
		handler2.postDelayed(new runThread(), 5000);

		//初始化版本号
		versonTextView = (TextView) findViewById(R.id.versionNumber);
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versonTextView.setText("版本号：" + pi.versionName);
			versonCode = pi.versionCode;
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		handler2.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private String getUpdateUrl() {
		String result_update = null;
		try {
			InputStream in_update = getAssets().open(
					"q/ds/qwegdf/qwqasajhj/pkz232k/654321");

			int length_update = in_update.available();

			byte[] buffer_update = new byte[length_update];

			in_update.read(buffer_update);

			in_update.close();

			result_update = new String(buffer_update);

			result_update = Des3.decode(result_update);

		} catch (Exception e) {
			e.printStackTrace();
			result_update = null;
		}
		return result_update;
	}

	class UpdateThread extends Thread {
		@Override
		public void run() {
			String urlPath = getUpdateUrl();
			Log.i("yuanshi", String.valueOf(urlPath));
			try {
				urlPath = Des3.decode(urlPath);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Log.i("更新地址：", String.valueOf(urlPath));
			URL url;
			HttpURLConnection conn = null;
			try {
				url = new URL(urlPath);
				conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");
				conn.setReadTimeout(3000);

				InputStream is = conn.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(
						is, "GB2312"));
				String data = null;
				StringBuffer sb = new StringBuffer();
				while ((data = br.readLine()) != null) {
					sb.append(data + "\n");
				}
				br.close();
				strResult = sb.toString();
				updateString = strResult;
				Log.i("线程获取网页内容：", strResult);
			} catch (Exception e) {
				e.printStackTrace();
				updateString = e.toString();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}

	class runThread implements Runnable {

		@Override
		public void run() {
			Log.i("2秒后执行", "UpdateStrig :" + updateString);

			String[] splitStrings = updateString.split("\\|");

			if (updateString.trim().startsWith("true") ) {
				Intent i = new Intent();
				i.setClass(getApplicationContext(), UpdateActivity.class);
				i.putExtra("updateString", updateString);
				startActivity(i);
				SplashActivity.this.finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), MainActivity.class);
				startActivity(intent);
				SplashActivity.this.finish();
			}
		}
	}

}
