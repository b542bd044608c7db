/*
 * Lets the user send a receipt back for a contract by entering the express company and tracking
 * number and, optionally, attaching a photo. contractId comes from the "contractId" int extra.
 * Submit requires a tracking number, then createReceipt posts through ReceiptService in the
 * background, and showResult either closes the screen on "2" or toasts the reply. Tapping the
 * image opens SelectPic. A returned Photo is previewed and uploaded separately in the background,
 * and the upload reply is always toasted whatever it says.
 */
package com.mellavik.activity.receipt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dh.wlzn.R;
import com.mellavik.activity.App;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.common.SelectPic;
import com.mellavik.common.utils.FileImageUpload;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.common.Photo;
import com.mellavik.service.receipt.ReceiptService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 填写回单
 */
@EActivity(R.layout.create_receipt)
public class CreateReceiptActivity extends BaseActivity {

	@Bean
	ReceiptService service;

	@ViewById
	ImageView upload;

	@ViewById
	EditText company;

	@ViewById
	EditText trackingNumber;

	@ViewById
	Button submit;

	String contractId;

	@Click(R.id.goback)
	void goBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("寄回回单");
		try {
			// getIntExtra returns the default when the key is missing, so a launch without the
			// extra gives contractId "0".
			contractId = String.valueOf(getIntent().getIntExtra("contractId",
					0));
		} catch (Exception e) {

		}

	}

	@Click(R.id.submit)
	void submitClick() {
		String number = trackingNumber.getText().toString();
		// Only the tracking number is required; an empty company string is sent as is.
		if (number.equals("")) {
			T.show(App.getContext(), "请输入快递单号", 2);
		} else {

			String companyStr = company.getText().toString();
			createReceipt(number, companyStr);
		}
	}

	@Background
	void createReceipt(String trackingNumber, String expressCompanyName) {
		// Runs on a background thread because the service call blocks; showResult moves back to
		// the UI thread.
		String result = service.createReceipt(RequestHttpUtil.carCreateReceipt,
				contractId, trackingNumber, expressCompanyName);
		showResult(result);
	}

	@UiThread
	void showResult(String result) {
		if (result.equals("2")) {
			finish();
		} else {
			T.show(App.getContext(), result, 1);
		}
	}

	@Click(R.id.upload)
	void uploadClick() {
		// 点击图片相应的事件
		Intent intent = new Intent();
		intent.putExtra("showView", "upload");
		intent.setClass(this, GetClassUtil.get(SelectPic.class));
		// Request code 1000 is matched in onActivityResult together with result code 1001.
		startActivityForResult(intent, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && resultCode == 1001) {
			@SuppressWarnings("unused")
			String showData = data.getStringExtra("showData");
			Photo photo = (Photo) data.getSerializableExtra("image");
			if (photo != null) {
				// The preview and the upload both use the same file path. The upload runs on its
				// own thread, so the preview is set without waiting for it.
				Bitmap bmpDefaultPic = BitmapFactory.decodeFile(photo
						.getPathString());
				File file = new File(photo.getPathString());
				// 512 is sent unchanged as the imgType form field.
				int imgType = 512;
				uploadImage(imgType, file);
				// A transparent background keeps the placeholder colour from showing around the
				// picked image.
				upload.setBackgroundColor(getResources().getColor(R.color.transparent));
				upload.setImageBitmap(bmpDefaultPic);
			}
		}

	}

	@Background
	void uploadImage(int imgType, File file) {
		// These entries are sent as extra form fields alongside the file.
		Map<String, String> map = new HashMap<String, String>();
		map.put("imgType", String.valueOf(imgType));
		String result = FileImageUpload.uploadFile(file,
				RequestHttpUtil.uploadPicUrl, map);
		showUploadResult(result);
	}

	@UiThread
	void showUploadResult(String result) {
		T.show(App.getContext(), result, 2);
	}
}
