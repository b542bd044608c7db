/*
 * Shows a receipt's thumbnail, express company and tracking number from an OrderStateInfo passed
 * in the launching Intent, and lets the user confirm that the receipt was received. init reads the
 * extra and fills the views. A submit click runs requestConfirmReceipt off the main thread, and
 * its server reply goes to handleConfirmResult on the UI thread. On success it sets the
 * "showOrder" preference and returns to MainActivity; otherwise it shows the reply text.
 */
package com.dh.wlzn.mellavik.activity.receipt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.ContractInfo;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.service.receipt.ReceiptService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 签收回单
 * 
 */
@EActivity(R.layout.receive_receipt)
public class ConfirmRecepitActivity extends BaseActivity {
	@ViewById(R.id.company)
	EditText companyName;
	@ViewById
	EditText trackingNumber;
	@ViewById(R.id.upload)
	ImageView thumbImage;
	@ViewById(R.id.isReceive)
	CheckBox receiveCheckBox;
	@ViewById(R.id.submit)
	Button submitButton;
	@Bean
	ReceiptService receiptService;
	/**
	 * Set once in init from the "OrderStateInfo" extra; when the extra is absent it stays null,
	 * nothing is shown and submit does nothing.
	 */
	OrderStateInfo orderStateInfo;

	/**
	 * With a null URL the view gets a fixed drawable. Otherwise imageLoader fetches the image with
	 * in-memory caching and RGB_565, which uses 2 bytes per pixel instead of 4. A placeholder
	 * drawable shows while loading and the bitmap replaces it once done.
	 */
	private void loadImage(String imgUrl, final ImageView imageView) {
		if (imgUrl == null && imageView != null) {
			imageView.setImageResource(R.drawable.icon_xche);
		} else {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			imageLoader.loadImage(imgUrl, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							// loadImage is given no target view, so the listener places the loaded
							// bitmap on the captured imageView itself.
							imageView.setImageBitmap(loadedImage);
						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);
							imageView.setImageResource(R.drawable.icon_huowu_2);
						}
					});
		}
	}
	
	@Override
	@AfterViews
	protected void init() {
		setTitle("签收回单");
		// Must run before showOrderInfo, which reads this field.
		orderStateInfo = (OrderStateInfo) getIntent().getSerializableExtra(
				"OrderStateInfo");
		showOrderInfo();
	}

	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	void showOrderInfo() {
		if (orderStateInfo != null) {
			// The image is only requested when a thumbnail URL exists; otherwise the layout's own
			// image stays.
			String tmpUrl = orderStateInfo.ContactInfo.Thumb;
			if(tmpUrl !=null) {
				loadImage(tmpUrl, thumbImage);
			}
			
			String tmpStr = orderStateInfo.ContactInfo.ExpressCompanyName;
			// A null or empty company name shows a fixed prompt text instead.
			if (tmpStr != null && !tmpStr.equals("")) {
				companyName.setText(tmpStr);
			} else {
				companyName.setText("未填写快递公司名称");
			}
			trackingNumber.setText(orderStateInfo.ContactInfo.TrackingNumber);
		}
	}
	
	@Click(R.id.submit)
	void onSubmitClick() {
		requestConfirmReceipt();
	}

	@Background
	void requestConfirmReceipt() {
		// Runs on a background thread: the ContactId is sent as a string to the
		// goodsConfirmReceipt endpoint, and the raw reply is handed to the UI-thread handler.
		if (orderStateInfo != null) {
			ContractInfo contractInfo = orderStateInfo.ContactInfo;
			String strResult = receiptService.confirmReceipt(
					RequestHttpUtil.goodsConfirmReceipt,
					String.valueOf(contractInfo.ContactId));
			handleConfirmResult(strResult);
		}
	}

	@UiThread
	void handleConfirmResult(String result) {
		// A reply of exactly "2" is treated as success; any other text is shown to the user as the
		// message.
		if (result.equals("2")) {
			T.show(getApplicationContext(), "回单已签收", 1);
			Intent intent = new Intent();
			// The flag is written before MainActivity starts so that it can read it, and finish
			// removes this screen from the back stack.
			SPUtils.put(getApplicationContext(), "showOrder", true);
			intent.setClass(this, GetClassUtil.get(MainActivity.class));
			startActivity(intent);
			finish();
		} else {
			T.show(App.getContext(), result, 2);
		}
	}
}
