/*
 * Shows the details of one bidding goods entry, passed as the "good" extra, and lets the user
 * submit a price. init fills in the route, name, weight, star rating, three badge icons, contact
 * and photo, then hides the car section for some roles. The user picks a car through
 * PubCarRecordActivity, and the returned car id is stored in carnumber. The price button checks
 * the input, builds a ParticipantBid and sends it on a background thread. The reply is handled on
 * the UI thread: "2" opens a success dialog, and any other reply is shown to the user before the
 * screen closes.
 */
package com.mellavik.activity.goods.bidding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.car.PubCarRecordActivity;
import com.mellavik.activity.common.ShowPicActivity;
import com.mellavik.activity.dialog.Biddingsuccess;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.common.utils.WlznStarUtil;
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.goods.GoodsEntity;
import com.mellavik.entity.goods.bidding.ParticipantBid;
import com.mellavik.service.biddingService.ParticipantBidService;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.bidding_details)
public class BiddingxqActivity extends BaseActivity {

	@ViewById
	RatingBar wlzn_star;

	@ViewById
	ImageView xq_isinsurance;

	@ViewById
	ImageView xq_isauthentication;

	@ViewById
	ImageView xq_isvip;

	@ViewById
	LinearLayout car_look;

	@ViewById
	LinearLayout car;

	@ViewById
	TextView b_Title;

	@ViewById
	TextView b_name;

	@ViewById
	TextView b_loadLimit;

	@ViewById
	TextView b_carType;

	@ViewById
	TextView car_username;

	@ViewById
	TextView prompt;

	@ViewById
	EditText car_data;

	@ViewById
	ImageView goodsPhoto;

	@ViewById
	EditText name_text;

	@Bean
	ParticipantBidService papService;

	/**
	 * Set once in init; every handler after that reads from it.
	 */
	private GoodsEntity goods;

	private double price;
	/**
	 * Id of the car picked through the car picker; it stays 0, and is sent as 0, until a car is
	 * returned.
	 */
	private int carnumber = 0;
	/**
	 * Raw text of the price field, read again on each price click.
	 */
	String price_text = null;

	@Override
	@AfterViews
	protected void init() {

		setTitle("竞价详情");
		goods = (GoodsEntity) this.getIntent().getSerializableExtra("good");

		b_Title.setText(goods.getStartPlace() + "—" + goods.getEndPlace());
		b_name.setText(goods.getGoodsName());
		// The weight text is followed directly by the unit, with no separator.
		b_loadLimit.setText(goods.getGoodsWeight()
				.toString()+goods.getUnitType());

		// classes must hold an integer score; a non-numeric value makes parseInt throw and stops
		// init.
		int integral = Integer.parseInt(goods.getClasses());
		// The returned map carries the star count under "size"; a null map leaves the rating bar
		// at its default.
		HashMap<String, String> map = WlznStarUtil.getSize(integral);
		if (map != null) {
			int size = Integer.parseInt(map.get("size"));
			wlzn_star.setRating(size);
		}

		// For each of the three badges, false and true select a different drawable.
		if (!goods.isIsCer()) {
			xq_isinsurance.setBackgroundResource(R.drawable.bao_hui);
		} else {
			xq_isinsurance.setBackgroundResource(R.drawable.icon_ibao);
		}
		if (!goods.isIsAuth()) {
			xq_isauthentication.setBackgroundResource(R.drawable.zheng_hui);
		} else {
			xq_isauthentication.setBackgroundResource(R.drawable.icon_izheng);
		}
		if (!goods.isIsDHStar()) {
			xq_isvip.setBackgroundResource(R.drawable.wlzx_hui);
		} else {
			xq_isvip.setBackgroundResource(R.drawable.icon_ivip);
		}
		boolean isCompany = goods.getIsCompany();
		if (!isCompany) {
			car_username.setText("个人:" + goods.getContactName());
		} else {
			car_username.setText("企业:" + goods.getContactName());
		}
		prompt.setText(goods.getNote());
		ImageSize mImageSize = new ImageSize(100, 100);
		String imageURL = goods.getGoodsUrl();
		// Both null and empty URLs skip loading, so goodsPhoto keeps its layout default.
		if (imageURL != null && !imageURL.equals("")) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoader.getInstance().loadImage(imageURL, mImageSize, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							goodsPhoto.setImageBitmap(loadedImage);
						}

					});
		}
		Biddingrole();
	}

	@Click(R.id.goodsPhoto)
	void goodsPhotoClick() {
		// The URL is passed under "IMAGE" even when it is null.
		if (null != goods) {
			Intent intent = new Intent();
			intent.setClass(this, GetClassUtil.get(ShowPicActivity.class));
			intent.putExtra("IMAGE", goods.getGoodsUrl());
			startActivity(intent);
		}
	}

	@Click(R.id.head_back)
	void Clicks() {
		goBack();
	}

	@Click({ R.id.car_data, R.id.b_price })
	void ClickValidate(View v) {
		switch (v.getId()) {
		case R.id.car_data:
			Intent intent = new Intent();
			intent.putExtra("showView", "add_cars");
			intent.setClass(BiddingxqActivity.this, GetClassUtil.get(PubCarRecordActivity.class));
			// Request code 1000 is matched in onActivityResult.
			this.startActivityForResult(intent, 1000);

			break;
		case R.id.b_price:
			price_text = name_text.getText().toString();
			// When no phone is saved, the stored default is the string "null"; a match with the
			// goods owner's phone stops a bid on one's own goods.
			String phone = (String) SPUtils.get(this, "Phone", "null");
			// Each failed check uses break to leave the switch, so no request is sent.
			if (goods.getPhone().equals(phone)) {
				T.show(getApplicationContext(), "不能和自己交易", 3);
				break;
			}
			if (price_text == null || price_text.length() == 0) {
				T.show(getApplicationContext(), "你还没出价", 3);
				break;
			}
			ParticipantBid pap = new ParticipantBid();
			pap.setGoodsId(goods.getId()); // 货源Id
			
			// An unparseable price is reported to the user, and no bid is sent.
			try {
				pap.setPrice(Double
						.parseDouble(price_text)); // 获取竞拍的价格
			} catch (Exception e) {
				T.show(getApplicationContext(), "请输入正确的价格", 3);
				break;
			}
			// Without a picked car this sends truck id 0.
			pap.setTruckId(carnumber); // 车源Id
			// A fixed device type code sent with every bid.
			pap.setDeviceType(4);

			String url = RequestHttpUtil.ParticipantBid;

			// putprice is @Background, so the network call runs off the UI thread and this handler
			// returns at once.
			putprice(pap, url);

			break;
		}
	}

	@Background
	void putprice(ParticipantBid pap, String url) {

		// The service answers with a string; "2" means success, and any other string is shown to
		// the user as the message.
		String isSuccess = papService.getPriceResult(pap, url);
		priceThread(isSuccess);

	}

	@UiThread
	void priceThread(String isSuccess) {
		if (isSuccess.equals("2")) { // 表示成功
			Biddingsuccess bids = new Biddingsuccess(BiddingxqActivity.this);
			// The window feature has to be requested before the dialog is shown.
			bids.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
			// The dialog cannot be dismissed with Back or by touching outside it.
			bids.setCancelable(false);
			Window window = bids.getWindow();

			android.view.WindowManager.LayoutParams params = bids.getWindow()
					.getAttributes();
			// The dialog fills the screen width and wraps its content height.
			params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
			params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
			bids.show();

		} else {
			T.show(getApplicationContext(), isSuccess, 3);
			// Any reply other than "2" closes the screen after the message.
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a reply from the car picker carrying result code 1001 is used; other results are
		// ignored.
		if (requestCode == 1000 && resultCode == 1001) {
			CarEntity cars = (CarEntity) data.getSerializableExtra("cars");
			if (cars != null) {
				carnumber = cars.getId();
				car_data.setText(cars.getCarNumber());
			}
		}
	}

	void Biddingrole() {
		// The role is read from shared preferences and defaults to 0; roles 7 and 8 hide car_look,
		// and every other value leaves it visible.
		int role = ((Integer) SPUtils.get(this, "role", 0)).intValue();
		switch (role) {
		case 7:
			car_look.setVisibility(View.GONE);

			break;
		case 8:
			car_look.setVisibility(View.GONE);
			break;
		}
	}
}
