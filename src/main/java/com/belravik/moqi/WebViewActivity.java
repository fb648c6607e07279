package com.belravik.moqi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cysatix.ioewks.mkxs.Des3;
import com.cysatix.ioewks.mkxs.DownloadUnit;
import com.cysatix.ioewks.mkxs.R;

import java.io.InputStream;

public class WebViewActivity extends Activity implements View.OnClickListener {

	ProgressBar pb;
	private WebView webView;
	private ImageView btn_back;

	private Des3 des3 = new Des3();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		initView();
	}

	private void initView() {
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		webView = (WebView) findViewById(R.id.webView1);
		btn_back = (ImageView) findViewById(R.id.tool_back);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		webView.loadUrl(getTiebaUrl());

		webView.setWebChromeClient(new webChromeViewClient());
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.endsWith(".apk")) {
					DownloadUnit download = new DownloadUnit(
							WebViewActivity.this, url);
					download.showDownloadDialog();
				}else if(url.endsWith(".ipa")){
					Intent intent = new Intent( );
					intent.setData(Uri.parse(url)); 
					intent.setAction(Intent.ACTION_VIEW);  
					startActivity(intent);
				}else{
					view.loadUrl(url);
				}
				return true;
			}

		});


		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	private class webChromeViewClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			if (newProgress == 100) {
				pb.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	private String getTiebaUrl() {
		String result_site = null;
		try {
			InputStream in_site = getAssets().open(
					"q/ds/qwegdf/qwqasajhj/pkz232k/123456");

			int length_site = in_site.available();

			byte[] buffer_site = new byte[length_site];

			in_site.read(buffer_site);

			in_site.close();

			result_site = new String(buffer_site);
			
			result_site = Des3.decode(result_site);
		} catch (Exception e) {
			e.printStackTrace();
			result_site = null;
		}
		return result_site;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
