/*
 * Shows the user's QR card, with name, role label and avatar read from SPUtils preferences, plus a
 * QR code built from a URL that ends in the phone value. init opens the loading dialog and then
 * calls initShowMsg, which picks one of two paths. With no saved avatar URL, the dialog closes and
 * the QR code is built at once without a logo. Otherwise getImage loads the avatar asynchronously,
 * and its listener closes the dialog and builds the code, using the avatar as the logo only when
 * loading succeeds. An empty phone sends the user to login instead.
 */
package com.mellavik.activity.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.user.LoginActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_qrcode)
public class QRcodeActivity extends BaseActivity {

	@ViewById
	ImageView imgHead;
	
	@ViewById
	TextView txt_name;
	
	@ViewById
	TextView txt_identity;
	
	@ViewById
	ImageView imgQRcode;
	
	@Click(R.id.goback)
	void goBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("我的二维码");
		createDialog.show();
		initShowMsg();
	}
	
	/**
	 * A non-null bitmap is drawn onto the code with addLogo; the no-avatar path and the
	 * failed-load path both pass null and so get a plain code.
	 */
	private void createQRcode(Bitmap bitmap){
		CreateQRcode createQr=new CreateQRcode();
		if(!phone.equals("")){
			//生成二维码要做的事
			String content="http://wx.logistics.example/wechat/create/"+phone;
			Bitmap qrcodeBitmap=createQr.createQRImage(content);
			if(qrcodeBitmap!=null&&bitmap!=null){
				Bitmap addHeadBitmap=createQr.addLogo(qrcodeBitmap, bitmap);
				imgQRcode.setImageBitmap(addHeadBitmap);
			}else{
				imgQRcode.setImageBitmap(qrcodeBitmap);
			}
		}else{
			// Only reached when phone is empty; finish() removes this screen, so returning from
			// login does not land on an empty card.
			Intent intent=new Intent();
			intent.setClass(QRcodeActivity.this, GetClassUtil.get(LoginActivity.class));
			startActivity(intent);
			this.finish();
		}
	}
	
	private void initShowMsg(){
		String name=(String) SPUtils.get(getApplicationContext(), "TrueName", "");
		txt_name.setText(name);
		String userThumb=(String)SPUtils.get(getApplicationContext(), "UserThumb", "");
		if(userThumb.equals("")){
			createDialog.dismiss();
			BitmapDrawable drawable=new BitmapDrawable();
			imgHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_touxiang));
			createQRcode(null);
		}else{
			// With a head image, the QR code is only built once loading ends, in
			// onLoadingComplete or, without a logo, in onLoadingFailed.
			getImage(userThumb,imgHead);
		}
		// The role defaults to 0. Any value outside 5 to 8, including that default, leaves
		// txt_identity with its layout text.
		int roleId=(Integer)SPUtils.get(getApplicationContext(), "role", 0);
		switch (roleId){
			case 5:
				txt_identity.setText("车主");
				break;
			case 6:
				txt_identity.setText("物流企业");
				break;
			case 7:
				txt_identity.setText("生产企业");
				break;
			case 8:
				txt_identity.setText("货主");
				break;
		}
	}
	
	@Override
	public void getImage(final String imageURL, final ImageView imageView) {
		// The loader hands the bitmap to the listener rather than to a view, so the listener sets
		// both the head image and the QR logo itself.
		if (imageURL != null && imageView != null) {
			// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			imageLoader.loadImage(imageURL, options,
					new SimpleImageLoadingListener() {
						// On this path the QR code is drawn without a logo.
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
							T.show(getApplicationContext(), "网络异常，加载图片失败", 2);
							createDialog.dismiss();
							createQRcode(null);
						}

						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							// Dismissing here, and in onLoadingFailed, matches the show() in init,
							// because on this path initShowMsg never dismisses the dialog.
							createDialog.dismiss();
							createQRcode(loadedImage);
							imageView.setImageBitmap(loadedImage);
						}
					});
		} else {
			imageView.setBackgroundResource(R.drawable.icon_che);
		}
	}
	
}
