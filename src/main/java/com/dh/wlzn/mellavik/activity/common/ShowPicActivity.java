/*
 * Shows one picture in a zoomable view and closes when the image is tapped. If the IMAGE extra
 * holds a URL, its last path segment is looked up in a cache folder on external storage. The
 * picture is decoded from there if present and fetched through getImage if not; without a URL the
 * bitmap extra is shown directly.
 */
package com.dh.wlzn.mellavik.activity.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.view.usercontrol.ZoomImageView;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.display_photo)
public class ShowPicActivity extends BaseActivity {
	@ViewById(R.id.authenImage)
	ZoomImageView imageView;
	String url;
	Bitmap bitmap;

	@Override
	@AfterViews
	protected void init() {
		Intent intent = getIntent();
		File tempFile = new File(Environment.getExternalStorageDirectory(),
				"cache");
		url = intent.getStringExtra("IMAGE");
		Bitmap showMap = (Bitmap) intent.getParcelableExtra("bitmap");
		if (url != null) {
			String fileName = url.substring(url.lastIndexOf("/"));
			File bitmapFile = new File(tempFile, fileName);
			if (bitmapFile.exists()) {
				bitmap = BitmapFactory.decodeFile(bitmapFile.getPath());
				// A file that exists but fails to decode leaves the view empty; it is not fetched
				// again.
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			} else {
				getImage(url, imageView);
			}
		} else {
			imageView.setImageBitmap(showMap);
		}
	}

	@Click(R.id.authenImage)
	void onBackClick() {
		finish();
	}
}
