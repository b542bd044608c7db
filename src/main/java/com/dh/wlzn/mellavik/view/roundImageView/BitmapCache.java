/*
 * Serves as Volley's in-memory bitmap store keyed by URL, evicting the least recently used entries
 * once their total size passes 10 MB.
 */
package com.dh.wlzn.mellavik.view.roundImageView;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory image cache for Volley's ImageLoader, holding up to 10 MB of bitmaps.
 */
public class BitmapCache implements ImageLoader.ImageCache {

	private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(10 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Sizes are in bytes to match the 10,485,760 limit; a 100×100 ARGB_8888 bitmap counts
			// 400 × 100 = 40,000.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
