package com.dh.wlzn.mellavik.common.utils.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes a picture file scaled down so that neither side exceeds 1024 pixels, to spare memory.
 */
public class Bitmaputils {

	private static final int MAX_SIDE = 1024;

	public static Bitmap decodeFiles(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int scale = 1;
		while (options.outWidth / scale > MAX_SIDE || options.outHeight / scale > MAX_SIDE) {
			scale *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
