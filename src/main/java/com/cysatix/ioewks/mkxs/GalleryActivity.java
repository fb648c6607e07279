/*
 * Shows four fixed drawables in a horizontal Gallery. The inner adapter indexes images by
 * position, uses the position as the item id, and gives every cell the theme's gallery item
 * background, which it reads once from the Gallery1 styleable.
 */
package com.cysatix.ioewks.mkxs;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * 图库
 * @ClassName GalleryActivity
 */
public class GalleryActivity extends Activity {

	private int[] images = { R.drawable.logo1, R.drawable.logo2, R.drawable.logo3, R.drawable.logo4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		Gallery gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(new ImageAdapter());
	}

	private class ImageAdapter extends BaseAdapter {

		private int itemBackground;

		ImageAdapter() {
			// Reads galleryItemBackground from the activity theme and falls back to 0 when the
			// attribute is absent. recycle hands the TypedArray back, so it must not be read after
			// that call.
			TypedArray a = obtainStyledAttributes(R.styleable.Gallery1);
			itemBackground = a.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 0);
			a.recycle();
		}

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed drawable resource id, not a Drawable.
			return images[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is never reused, so every call builds a fresh ImageView.
			ImageView imageView = new ImageView(GalleryActivity.this);
			imageView.setImageResource(images[position]);
			imageView.setBackgroundResource(itemBackground);
			return imageView;
		}
	}
}
