/*
 * Shows one online car's details. init reads the car and its id from the launching intent, and
 * loadCarDetail fetches the detail record off the main thread. showCarDetail then fills the views
 * on the UI thread, or shows a toast when no record came back. The location line comes from the
 * car passed in, not from the fetched record, and the same car is forwarded to the last-location
 * map. The dial button reads the number back from the phone view, so it only works once the detail
 * has been shown.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.map.LastlocationMapActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.car.OnLineCarDetail;
import com.dh.wlzn.mellavik.service.carService.OnLineCarService;
import com.dh.wlzn.mellavik.view.iview.StarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.onlinecar_details)
public class OnlineCarDetailActivity extends SlideBackActivity {

	@ViewById
	TextView locationText;
	@ViewById
	RatingBar ratingBar;
	@ViewById
	Button callButton;
	@ViewById
	ImageView insuranceIcon;
	@ViewById
	ImageView authIcon;
	@ViewById
	ImageView vipIcon;
	@ViewById
	ImageView truckPhoto;
	@ViewById
	StarView starView;

	@Bean
	OnLineCarService carService;

	/**
	 * Car handed over by the list screen under the "car" extra; its location holds the row's
	 * position text, and it is null if the extra is absent.
	 */
	CarEntity car;
	/**
	 * Id sent as the "id" extra, 0 when missing; it is the key for the detail request.
	 */
	private int carId;

	@ViewById
	TextView carNumberText;
	@ViewById
	TextView carWeightText;
	@ViewById
	TextView carTypeText;
	@ViewById
	TextView carSizeText;
	@ViewById
	TextView carPlaceText;
	@ViewById
	TextView contactNameText;
	@ViewById
	TextView phoneText;
	@ViewById
	TextView addTimeText;
	@ViewById
	TextView noteText;

	@UiThread
	void showCarDetail(OnLineCarDetail onCar) {
		if (onCar != null) { // 有车辆信息才显示详情
			carNumberText.setText(onCar.CarNumber);
			carWeightText.setText(onCar.LoadLimit + "吨");
			carTypeText.setText(onCar.TruckType);
			// Location is taken from the list's car, not from onCar; a car with an empty location
			// shows the not-found text.
			if (car != null && !car.getLocation().equals("")) {
				locationText.setText(car.getLocation());
			} else {
				locationText.setText("没有获取到位置");
			}
			// Classes must be an integer string for parseInt, and the parsed value is passed to
			// the star view.
			int m = Integer.parseInt(onCar.Classes);
			starView.setimgSize(m);
			// Each of the three badges is hidden when its flag is false and otherwise shown with
			// its own drawable as background.
			if (onCar.IsCer == false) {
				insuranceIcon.setVisibility(View.GONE);
			} else {
				insuranceIcon.setVisibility(View.VISIBLE);
				insuranceIcon.setBackgroundResource(R.drawable.icon_ibao);
			}
			if (onCar.IsAuth == false) {
				authIcon.setVisibility(View.GONE);

			} else {
				authIcon.setVisibility(View.VISIBLE);
				authIcon.setBackgroundResource(R.drawable.icon_izheng);
			}
			if (onCar.IsDHStar == false) {
				vipIcon.setVisibility(View.GONE);
			} else {
				vipIcon.setVisibility(View.VISIBLE);
				vipIcon.setBackgroundResource(R.drawable.icon_ivip);
			}
			// A numeric length gets the metre unit, so "9.6" becomes "9.6米"; the no-size-limit
			// text is shown unchanged.
			if (!onCar.TruckLength.equals("尺寸不限")) {
				carSizeText.setText(onCar.TruckLength + "米");
			} else {
				carSizeText.setText(onCar.TruckLength);
			}
			carPlaceText.setText(onCar.AreaName);
			contactNameText.setText(onCar.ContactName);
			phoneText.setText(onCar.Phone);
			addTimeText.setText(onCar.Addtime);
			noteText.setText(onCar.Note);

			// The photo is decoded for a 100 by 100 target in RGB_565 and kept in the memory
			// cache; the listener sets the bitmap only on completion, while a null or empty URL
			// shows the default car image at once.
			ImageSize mImageSize = new ImageSize(100, 100);
			String uri = onCar.TruckUrl;
			if (uri != null && !uri.equals("")) {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
						.build();
				ImageLoader
						.getInstance().loadImage(uri, mImageSize, options,
								new SimpleImageLoadingListener() {

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										super.onLoadingComplete(imageUri, view,
												loadedImage);
										truckPhoto.setImageBitmap(loadedImage);
									}

								});
			} else {
				truckPhoto.setImageResource(R.drawable.default_car);
			}
		} else {
			T.show(getApplicationContext(), "未获取到车辆详情数据", 2);
		}
	}

	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	@Click(R.id.call)
	void callOwner() {
		// The number is read back from the view that showCarDetail fills, so before the detail
		// arrives it is empty and only the toast appears.
		String num = phoneText.getText().toString();
		if (!num.equals("")) {
			// 判断系统版本是否为6.0及以上
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// 已授予拨号权限才拨打
				int hasRecordPer = checkSelfPermission(Manifest.permission.CALL_PHONE);
				// On Android 6.0 and later the call starts only if CALL_PHONE is already granted;
				// otherwise nothing happens, since no permission request is made here.
				if (hasRecordPer == PackageManager.PERMISSION_GRANTED) {
					startActivity(new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + num)));

				}
			} else {// 否则直接执行操作
				// Below 6.0 the permission is granted at install time, so the call is placed
				// directly.
				startActivity(new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + num)));
			}
		} else {
			T.show(getApplicationContext(), "该车主没有留下联系方式", 2);
		}
	}

	@Background
	void loadCarDetail() {
		// Runs on a background thread through the subclass; the result, possibly null, goes to
		// showCarDetail, which switches to the UI thread.
		OnLineCarDetail result = carService.getOnLineCarResult(carId,
				RequestHttpUtil.VehicleDeatils);
		showCarDetail(result);
	}

	@Click(R.id.last_location)
	void openLocationMap() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Forwards the car from the intent under "carInfo"; it is null when the list did not pass
		// one.
		bundle.putSerializable("carInfo", car);
		intent.putExtras(bundle);
		intent.setClass(getApplicationContext(),
				GetClassUtil.get(LastlocationMapActivity.class));
		startActivity(intent);
	}

	@Override
	@AfterViews
	protected void init() {
		// Both extras must be read before loadCarDetail, since the request uses carId and
		// showCarDetail reads the car's location.
		car = (CarEntity) getIntent().getSerializableExtra("car");
		carId = getIntent().getIntExtra("id", 0);
		setTitle("车辆详情");
		loadCarDetail();

	}
}
