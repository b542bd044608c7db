package com.dh.wlzn.mellavik.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.common.Photo;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo picker: takes a picture with the camera or picks one from the album, copies it into
 * the app's cache and hands it back with result 1001 as the "image" extra (a Photo holding the
 * file's path), together with the "showView" the caller passed in.
 */
@EActivity(R.layout.select_pic)
public class SelectPic extends Activity {

	static final int TAKE_PHOTO = 1;
	static final int PICK_PHOTO = 2;

	@Click(R.id.select_pic_camera)
	void takePhoto() {
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
	}

	@Click(R.id.select_pic_album)
	void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_PHOTO);
	}

	@Click(R.id.select_pic_cancel)
	void cancel() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
		try {
			OutputStream out = new FileOutputStream(file);
			try {
			if (requestCode == TAKE_PHOTO) {
				((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
			} else {
				InputStream in = getContentResolver().openInputStream(data.getData());
				try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				} finally {
				in.close();
				}
			}
			} finally {
			out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Intent result = new Intent();
		result.putExtra("showView", getIntent().getStringExtra("showView"));
		result.putExtra("image", new Photo(file.getPath(), 0, ""));
		setResult(1001, result);
		finish();
	}
}
