/*
 * Shows one catalog page: the activity reads the "url" string extra from its launching intent and
 * loads that address into the layout's WebView.
 */
package com.cysatix.ioewks.mkxs;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 目录条目内容
 * @ClassName ContentActivity
 */
public class ContentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);

		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
