/*
 * Collects a goods name, weight and volume from three edit fields and hands them back to the
 * calling screen as extras with result code 1001; it will not finish while the name or the weight
 * is empty. A photo is picked through the picture-selection screen under request code 1000. When
 * that screen returns result 1001 with a Photo, the file is uploaded in the background with image
 * type 2 and the decoded bitmap is shown in place. The name field is cleared on each edit that
 * contains a listed special character or that the whole-text check accepts.
 */
package com.dh.wlzn.mellavik.activity.goods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.common.SelectPic;
import com.dh.wlzn.mellavik.common.utils.FileImageUpload;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.common.Photo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

//添加货物
@EActivity(R.layout.add_goods)
public class AddGoodsActivity extends BaseActivity {
	@ViewById
	EditText goodsNameEdit;
	@ViewById
	EditText goodsWeightEdit;
	@ViewById
	EditText goodsVolumeEdit;

	@ViewById
	ImageView uploadImage;
	@ViewById
	Button submitButton;

	/**
	 * Filled only by finishThis from the edit fields; they start empty, so an unsubmitted form
	 * reads as blank.
	 */
	String goodsName = "";
	String goodsWeight = "";
	String goodsVolume = "";

	
	/**
	 * String.matches needs the pattern to cover the entire text, so this judges the whole name,
	 * not a part of it; a true result makes onGoodsNameChanged clear the field.
	 */
	private boolean checkText(String text) {
		String regEx = "[^[A-Za-z0-9\u4e00-\u9fa5]+$]";
		return text.matches(regEx);
	}
	
	private void finishThis() {
		Intent result = new Intent();

		goodsName = goodsNameEdit.getText().toString();
		goodsWeight = goodsWeightEdit.getText().toString();
		goodsVolume = goodsVolumeEdit.getText().toString();
		
		// The checks run in order, so only the first missing field is reported: an empty name is
		// reported before an empty weight, and the volume may stay blank.
		if (goodsName.equals("")) {
			T.show(getApplicationContext(),
					getString(R.string.goods_goodsName_notice),
					2);
		} else if (goodsWeight.equals("")) {
			T.show(getApplicationContext(), "请填写货物重量",
					2);
		} else {
			result.putExtra("showView", "goods_name");
			result.putExtra("goodsName", goodsName);
			result.putExtra("goodsWeight", goodsWeight);
			result.putExtra("goodsVolume", goodsVolume);
			// The caller receives result code 1001 with showView set to goods_name; finish runs
			// only on this branch, so a failed check leaves the screen open.
			setResult(1001, result);

			finish();
		}
	}

	@Background
	void uploadPic(int imgType, File file) {
		// imgType is sent as a string form field next to the file, so type 2 becomes "2".
		Map<String, String> params = new HashMap<String, String>();
		params.put("imgType", String.valueOf(imgType));
		FileImageUpload.uploadFile(file, RequestHttpUtil.uploadPicUrl, params);
	}
	
	@UiThread
	void showToast(String text) {
		T.show(getApplicationContext(), String.valueOf(text),
				3);
	}
	
	@Click(R.id.goBack)
	void onBackClicked() {
		goBack();
	}
	
	@Click(R.id.goadd)
	void onSubmitClicked() {
		finishThis();
	}
	
	@Click(R.id.upload)
	void onPickPhotoClicked() {
		Intent pickPhoto = new Intent();
		pickPhoto.putExtra("showView", "upload");
		pickPhoto.setClass(this, GetClassUtil.get(SelectPic.class));
		// Request code 1000 is matched in onActivityResult together with result code 1001.
		startActivityForResult(pickPhoto, 1000);
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("添加货物");
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && resultCode == 1001) {
			Photo image = (Photo) data.getSerializableExtra("image");
			if (image != null) {
				Bitmap bitmap = BitmapFactory.decodeFile(image.getPathString());
				// The same path feeds both the local preview and the background upload, so the
				// preview appears without waiting for the upload.
				uploadPic(2, new File(image.getPathString()));
				uploadImage.setBackgroundColor(getResources().getColor(
						R.color.transparent));
				uploadImage.setImageBitmap(bitmap);
			}
		}
	}

	@TextChange(R.id.addgodds_text)
	void onGoodsNameChanged(CharSequence text, int start, int before, int count) {
		// 验证输入框是否包含特殊字符
		String str = text.toString();
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】《》‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		// find looks for any one listed character anywhere in the text, so typing "ab#" clears the
		// field; clearing fires this listener again with empty text.
		if (m.find()) {
			goodsNameEdit.setText("");
		}
		if (checkText(text.toString())) {
			goodsNameEdit.setText("");
		}
	}
}
