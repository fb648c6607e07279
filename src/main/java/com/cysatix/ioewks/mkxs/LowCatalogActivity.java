/*
 * Lists catalog entries parsed from a text asset and opens the selected entry's page in
 * ContentActivity. Subclasses pass their layout, asset path and list through the package-private
 * constructor. The list comes from MainApplication and is filled here only while empty, so later
 * visits reuse entries that were already parsed. Each entry maps "title", which the SimpleAdapter
 * shows, and "url", which is sent as the intent extra on click.
 */
package com.cysatix.ioewks.mkxs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

/**
 * 初级目录，高级目录（HighCatalogActivity）只换布局和资料
 * @ClassName LowCatalogActivity
 */
public class LowCatalogActivity extends Activity implements AdapterView.OnItemClickListener {

	private int layoutId;
	private String catalogFile;
	private List<HashMap<String,String>> catalog;

	public LowCatalogActivity() {
		// The shared list is fetched when the activity object is constructed, so MainApplication's
		// instance must already exist by then.
		this(R.layout.activity_lowcatalog, "catalog/low.txt", MainApplication.getInstance().getLowCatalog());
	}

	LowCatalogActivity(int layoutId, String catalogFile, List<HashMap<String,String>> catalog) {
		this.layoutId = layoutId;
		this.catalogFile = catalogFile;
		this.catalog = catalog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);

		// Filling only an empty list keeps rows from being added twice when the screen is opened
		// again.
		if (catalog.isEmpty()) {
			readCatalog();
		}
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new SimpleAdapter(this, catalog, R.layout.catalog_listview_item,
				new String[] { "title" }, new int[] { R.id.content_textView }));
		listView.setOnItemClickListener(this);
	}

	//每行：标题|页面
	private void readCatalog() {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					getAssets().open(catalogFile), "UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				String[] splitStrings = line.split("\\|");
				HashMap<String,String> entry = new HashMap<String,String>();
				entry.put("title", splitStrings[0]);
				entry.put("url", "file:///android_asset/catalog/" + splitStrings[1]);
				catalog.add(entry);
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ContentActivity.class);
		// The position indexes catalog directly because the adapter is backed by this same list.
		intent.putExtra("url", catalog.get(position).get("url"));
		startActivity(intent);
	}
}
