/*
 * Collects a goods name, weight and optional volume and returns them to the calling screen as
 * result code 1001, with showView set to "goods_name". The upload button opens SelectPic for
 * request 1000. When SelectPic answers with 1001 and a Photo, the file is previewed in the button
 * and posted in the background with imgType 2, and the reply string is shown on the UI thread.
 */
package com.mellavik.activity.goods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.common.SelectPic;
import com.mellavik.common.utils.FileImageUpload;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.common.Photo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.add_goods)
public class AddGoodsActivity extends BaseActivity {
	@ViewById EditText addgodds_text;
	@ViewById EditText addgoddstiji_text;
	@ViewById EditText addgoddsweight_text;
	@ViewById ImageView upload;
	@ViewById Button goadd;
	/**
	 * These three fields are overwritten from the edit texts each time finishThis runs.
	 */
	String goodsName="";
	String goodsWeight="";
	String goodsVolume="";
	
	@Click(R.id.goBack)
	void goBackClick() {
		goBack();
	}
	@Click(R.id.goadd)
	void goAddClick() {
		finishThis();
	}
	@Click(R.id.upload)
	void uploadClick() {
		Intent intent = new Intent();
		intent.putExtra("showView", "upload");
		intent.setClass(this, GetClassUtil.get(SelectPic.class));
		startActivityForResult(intent, 1000);
	}
	
	@Override
	@AfterViews
	protected void init() {
		setTitle("添加货物");
	}
	private void finishThis(){
		Intent intent=new Intent();
		goodsName=addgodds_text.getText().toString();
		goodsWeight=addgoddsweight_text.getText().toString();
		goodsVolume=addgoddstiji_text.getText().toString();
		// Name and weight are required and checked in that order, so an empty name is reported
		// first. Volume may be blank and is then returned as an empty string.
		if (goodsName.equals("")) {
			T.show(getApplicationContext(), "请填写货物名称", 2);
			return;
		}
		if (goodsWeight.equals("")) {
			T.show(getApplicationContext(), "请填写货物重量", 2);
			return;
		}
		intent.putExtra("showView", "goods_name");
		intent.putExtra("goodsName", goodsName);
		intent.putExtra("goodsWeight", goodsWeight);
		intent.putExtra("goodsVolume", goodsVolume);
		setResult(1001, intent);
		finish();
	}
	
	
	@Override
	@SuppressLint("NewApi")
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the picture request answered with 1001 is handled; any other result code leaves the
		// button as it was.
		if (requestCode == 1000 && resultCode == 1001) {
			Photo photo=(Photo) intent.getSerializableExtra("image");
			if (photo != null) {
				Bitmap bmpDefaultPic = BitmapFactory.decodeFile(photo
						.getPathString());
				File file=new File(photo.getPathString());
				// The upload is started before the preview is set but runs asynchronously, so the
				// preview appears without waiting for the server.
				uploadImage(2,file);
				upload.setBackgroundColor(getResources().getColor(R.color.transparent));
				upload.setImageBitmap(bmpDefaultPic);
			}
		}

	}
	
	@Background 
	void uploadImage(int flag,File file){
		Map<String, String> params=new HashMap<String, String>();
		// The flag is sent as a string form field, e.g. 2 becomes "2".
		params.put("imgType", String.valueOf(flag));
		String result = FileImageUpload.uploadFile(file, RequestHttpUtil.uploadPicUrl, params);
		showUploadResult(result);
	}
	@UiThread void showUploadResult(String result){
		// String.valueOf turns a null reply into the text "null" instead of failing.
		T.show(getApplicationContext(), String.valueOf(result), 3);
	}
}
