package com.cysatix.ioewks.mkxs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belravik.moqi.WebViewActivity;

public class MainActivity extends Activity implements View.OnClickListener {

	//private views
	private LinearLayout mainMenu1;
	private LinearLayout mainMenu2;
	private LinearLayout mainMenu3;
	private LinearLayout mainMenu4;
	private LinearLayout mainMenu5;
	private LinearLayout mainMenu6;
	//private classes
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initView();

	}

	private void initView() {

		mainMenu1 = (LinearLayout) findViewById(R.id.linearLayout_1);
		mainMenu2 = (LinearLayout) findViewById(R.id.linearLayout_2);
		mainMenu3 = (LinearLayout) findViewById(R.id.linearLayout_3);
		mainMenu4 = (LinearLayout) findViewById(R.id.linearLayout_4);

		mainMenu1.setOnClickListener(this);
		mainMenu2.setOnClickListener(this);
		mainMenu3.setOnClickListener(this);
		mainMenu4.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayout_1:
			StartActivty(LowCatalogActivity.class);
			break;
		case R.id.linearLayout_2:
			StartActivty(HighCatalogActivity.class);
			break;
		case R.id.linearLayout_3:
			StartGalleryActivity(false);
			break;
		case R.id.linearLayout_4:
			StartActivty(WebViewActivity.class);
			break;
		default:
			break;
		}
	}
	
	private void StartGalleryActivity(boolean isMore){
		intent = new Intent();
		intent.putExtra("isMore", isMore);
		intent.setClass(getApplicationContext(), GalleryActivity.class);
		startActivity(intent);
	}
	
	private void StartActivty(Class activityClass){
		intent = new Intent();
		intent.setClass(getApplicationContext(), activityClass);
		startActivity(intent);
	}

}
