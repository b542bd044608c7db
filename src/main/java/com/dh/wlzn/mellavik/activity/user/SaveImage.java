/*
 * Inserts the bitmap into the system image store under the title "qrcode" and shows a notice only
 * when a URI comes back.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.common.utils.T;

/**
 * 保存图片到系统相册
 */
public class SaveImage {

	public static void saveImageToGallery(Context context, Bitmap bitmap) {
		String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "qrcode", null);
		if (uri != null) {
			T.show(context, context.getString(R.string.saveimage_done), 2);
		}
	}
}
