/*
 * Transfers money to a contact passed in as a SortModel under the "userInfo" extra. init shows
 * that contact's avatar, name and phone. toTrans validates the amount, then opens a
 * payment-password dialog. Its callback builds a TransMoney from the amount, the contact's phone
 * and the MD5 of the entered password. transMoney sends it through TransAccountService off the UI
 * thread, and showResult shows the reply and closes the screen whatever it says.
 */
package com.mellavik.activity.user.wallet;

import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.dialog.Paypassworddialog;
import com.mellavik.common.utils.EncryptUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.wallet.TransMoney;
import com.mellavik.service.userService.TransAccountService;
import com.mellavik.view.roundImageView.RoundedImageView;
import com.mellavik.view.sortListView.SortModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/** 
*
* 转账界面
* 
*
*/
@EActivity(R.layout.activity_trans_account)
public class TransAccountActivity extends BaseActivity {
	@ViewById
	RoundedImageView img_head;
	@ViewById
	TextView tv_name, tv_phone;
	@ViewById
	EditText et_money, et_content;

	SortModel userInfo;
	@ViewById
	Button btn_trans;
	@Bean
	TransAccountService service;
	/**
	 * Set by toTrans and read later by the password dialog callback, so the amount must outlive
	 * toTrans.
	 */
	double price=0;

	@AfterViews
	@Override
	protected void init() {
		setTitle("转账");
		userInfo = (SortModel) getIntent().getSerializableExtra("userInfo");
		initViews(userInfo);

	}

	private void initViews(SortModel userInfo) {
		if (userInfo != null) {
			// The avatar is requested at a 100x100 target size with RGB_565 and memory caching.
			// With a null userInfo, every view keeps its layout default.
			ImageSize mImageSize = new ImageSize(100, 100);
			String imageURL = userInfo.getImgUrl();
			// A null or empty URL falls back to the bundled default avatar instead of starting a
			// load.
			if (imageURL != null && !imageURL.equals("")) {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
						.build();
				ImageLoader.getInstance().loadImage(imageURL, mImageSize,
						options, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view,
										loadedImage);
								// This runs when the image finishes loading, after initViews has
								// already returned, so the default layout image shows until then.
								img_head.setImageBitmap(loadedImage);
							}
						});
			}else{
				img_head.setImageResource(R.drawable.user_center_name);
			}
			tv_name.setText(userInfo.getName());
			tv_phone.setText(userInfo.getPhone());
		}
	}

	@Click(R.id.back)
	void gobackClick() {
		goBack();
	}

	@Click(R.id.btn_trans)
	void toTrans() {
		try {
			price=Double.parseDouble(et_money.getText().toString());
			// !(price>0) rejects zero, negatives and NaN, since NaN compares false. For example,
			// the input "NaN" parses and is rejected here.
			if(!(price>0)){
				T.show(getApplicationContext(), "您输入的金额有误", 1);
				return;
			}
			// 200000 is the per-transfer ceiling, and exactly 200000 is still accepted.
			if(price>200000){
				T.show(getApplicationContext(), "每笔最大金额不超过20万", 1);
				return;
			}
		} catch (Exception e) {
			T.show(getApplicationContext(), "您输入的金额有误", 1);
			return ;
		}
		// Disabled so a second tap cannot open another dialog; it becomes clickable again only
		// inside the dialog callback.
		btn_trans.setClickable(false);
		Paypassworddialog dialog=new Paypassworddialog(this, new Paypassworddialog.OnCustomDialogListener() {
			
			@Override
			public void back(String name) {
				btn_trans.setClickable(true);
				// Only the MD5 hash of the entered password goes into the request; the plain text
				// stays local.
				String pwd=EncryptUtil.md5(name);
				String content=et_content.getText().toString();
				TransMoney transMoney=new TransMoney();
				transMoney.amount=price;
				transMoney.phone=userInfo.getPhone();
				transMoney.payPassword=pwd;
				transMoney(transMoney);
			}
		},"0");
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	
	}
	@Background
	void transMoney(TransMoney transMoney){
		String result=service.transAccount(transMoney, RequestHttpUtil.transAccountUrl);
		showResult(result);
	}
	/**
	 * Runs on the UI thread; the server's string is shown as is and the activity finishes on
	 * success and failure alike.
	 */
	@UiThread
	void showResult(String result){
		T.show(getApplicationContext(), result, 0);
		finish();
	}

}
