/*
 * Reuses the low catalog screen with its own layout, the asset catalog/high.txt, and the
 * application's shared high-catalog list.
 */
package com.cysatix.ioewks.mkxs;

/**
 * 高级目录
 * @ClassName HighCatalogActivity
 */
public class HighCatalogActivity extends LowCatalogActivity {

	public HighCatalogActivity() {
		super(R.layout.activity_highcatalog, "catalog/high.txt", MainApplication.getInstance().getHighCatalog());
	}
}
