/*
 * Encodes a bitmap as PNG bytes, optionally recycling it once encoded.
 */
package com.dh.wlzn.wxpay;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycled only after compress, which still needs the pixels.
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
