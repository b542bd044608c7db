/*
 * Lets the user enter an express company and tracking number for a receipt being sent back, and
 * pick a photo to upload. init reads the contract id from the Intent. Submit checks that both
 * fields are non-empty, then calls requestCreateReceipt off the main thread, and its reply goes to
 * handleCreateResult on the UI thread. A tap on the image opens SelectPic for a result, and the
 * chosen photo is uploaded in the background and shown in place.
 */
package com.dh.wlzn.mellavik.activity.receipt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.activity.common.SelectPic;
import com.dh.wlzn.mellavik.common.utils.FileImageUpload;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.common.Photo;
import com.dh.wlzn.mellavik.service.receipt.ReceiptService;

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
 * 
 * 寄回回单
 * 
 */
@EActivity(R.layout.create_receipt)
public class CreateReceiptActivity extends BaseActivity {
	@ViewById(R.id.company)
	EditText companyName;
	@ViewById
	EditText trackingNumber;
	@ViewById(R.id.upload)
	ImageView uploadImage;
	@ViewById(R.id.submit)
	Button submitButton;
	@Bean
	ReceiptService receiptService;
	/**
	 * Contract id as text, sent with the create request; getIntExtra yields 0 when the extra is
	 * missing, so it becomes "0" in that case.
	 */
	String contractId;
	@Override
	@AfterViews
	protected void init() {
		setTitle("寄回回单");
		try {
			contractId = String.valueOf(getIntent().getIntExtra("contractId",0));
		} catch (Exception e) {
		}
		
	}

	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}
	
	@Click(R.id.submit)
	void onSubmitClick() {
		// The tracking number is checked first, so with both fields empty only its prompt is
		// shown; no request is made until both are non-empty.
		String trackingNumberText = this.trackingNumber.getText().toString();
		if(trackingNumberText.equals("")) {
			T.show(App.getContext(), "请输入快递单号", 2);
			return;
		}
		String companyText = companyName.getText().toString();
		if(companyText.equals("")) {
			T.show(App.getContext(), "请输入快递公司名称", 2);
			return;
		}
		
		requestCreateReceipt(trackingNumberText,companyText);
	}
	
	@Background
	void requestCreateReceipt(String trackingNumber,String expressCompanyName){
		// The contractId set in init is sent together with the two texts, and the raw reply string
		// is passed on unchanged.
		String result = receiptService.createReceipt(RequestHttpUtil.carCreateReceipt, contractId, trackingNumber, expressCompanyName);
		handleCreateResult(result);
	}
	
	@UiThread
	void handleCreateResult(String result){
		// A reply of "2" counts as success and leads to MainActivity with the "showOrder" flag
		// set; any other reply is shown as text.
		if (result.equals("2")) {
			T.show(App.getContext(), "回单已创建", 1);
			Intent intent = new Intent();
			SPUtils.put(getApplicationContext(), "showOrder", true);
			intent.setClass(this, GetClassUtil.get(MainActivity.class));
			startActivity(intent);
			finish();
		} else {
			T.show(App.getContext(), result, 1);
		}
	}
	
	@UiThread
	void showErrorMessage(String result){
		T.show(App.getContext(), result, 2);
	}
	
	@Click(R.id.upload)
	void onPhotoClick() {
		Intent intent = new Intent();
		intent.putExtra("showView", "upload");
		intent.setClass(this, GetClassUtil.get(SelectPic.class));
		// Request code 1000 must match the check in onActivityResult.
		startActivityForResult(intent, 1000);
	}
	
	/**
	 * Sends the file to uploadPicUrl with imgType as a form field. The return value of uploadFile
	 * is not used, so the screen gets no upload result.
	 */
	@Background
	void uploadPhoto(int imgType, File imgFile){
		Map<String, String> map = new HashMap<String, String>();
		map.put("imgType", String.valueOf(imgType));
		FileImageUpload.uploadFile(imgFile, RequestHttpUtil.uploadPicUrl, map);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a reply to request 1000 with result code 1001 is handled; other results are
		// ignored.
		if (requestCode == 1000 && resultCode == 1001) {
			data.getStringExtra("showData");
			Photo selectedPhoto = (Photo) data.getSerializableExtra("image");
			if (selectedPhoto != null) {

				// The preview is decoded from the same path that is uploaded. The upload runs in
				// the background while the preview is set here, and the transparent background
				// replaces the placeholder look.
				Bitmap bitmap = BitmapFactory.decodeFile(selectedPhoto
						.getPathString());
				uploadPhoto(512,new File(selectedPhoto.getPathString()));
				uploadImage.setBackgroundColor(getResources().getColor(
						R.color.transparent));
				uploadImage.setImageBitmap(bitmap);
			}
		}
	}
}
