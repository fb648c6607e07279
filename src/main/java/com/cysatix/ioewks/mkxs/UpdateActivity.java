/*
 * Shows the update notes from the "updateString" extra, starts an APK download when the image is
 * tapped, and for any other click returns to MainActivity and finishes. The extra is split once in
 * onCreate: index 1 is the APK address given to DownloadUnit and index 2 is the text shown.
 */
package com.cysatix.ioewks.mkxs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 更新：updateString 为 true|apk地址|更新说明
 * @ClassName UpdateActivity
 */
public class UpdateActivity extends Activity implements View.OnClickListener {

	private String[] splitStrings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);

		splitStrings = getIntent().getStringExtra("updateString").split("\\|");
		((TextView) findViewById(R.id.textView1)).setText(splitStrings[2]);
		findViewById(R.id.imageView1).setOnClickListener(this);
		findViewById(R.id.tool_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imageView1) {
			new DownloadUnit(this, splitStrings[1]).showDownloadDialog();
		} else {
			// Every view other than the image lands here, the tool_back control included.
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
