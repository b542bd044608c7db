/*
 * Shows the user's published car records and returns the tapped one to the calling activity. init
 * builds a TruckEnumPage, shows the progress dialog and calls getMyRecord, which loads the cars on
 * a background thread. showMyRecord then receives them on the UI thread, and showCarList
 * configures the list fragment, shows the rows and hides the dialog. Each row's photo loads
 * asynchronously, and holderUrls records the URL each ViewHolder last asked for, so a late image
 * never lands on a row that has since been rebound.
 */
package com.mellavik.activity.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.WlznStarUtil;
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.car.TruckEnumPage;
import com.mellavik.service.carService.CarService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;
import com.mellavik.view.fragment.ListViewFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 
 *
 *发布记录Activity
 *
 */
@EActivity(R.layout.activity_search_car_list)
public class PubCarRecordActivity extends BaseActivity {

	ListViewFragment<CarEntity> recordlistFragment;
	/**
	 * Weak keys let holders that the list drops be collected without their entries being removed
	 * here.
	 */
	private final Map<ViewHolder, String> holderUrls = new WeakHashMap<ViewHolder, String>();
	@Bean CarService service;
	@ViewById Button clear;
	@ViewById TextView goBack;
	Intent intent;

	@Click(R.id.goBack)
	void goBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	public void init() {
		setTitle("发布记录");
		//获取我发布的车辆
		TruckEnumPage condition=new TruckEnumPage();
		// Values sent as they are with the request: truckEnum 1 and ten records per page.
		condition.truckEnum=1;
		condition.pageSize=10;
		// Stays up until showCarList finishes, since hide is called only there.
		createDialog.show();
		getMyRecord(condition,RequestHttpUtil.myPubCarListUrl);
	}

	@Background
	void getMyRecord(TruckEnumPage condition,String urlString) {
		List<CarEntity> cars=service.getMyPubCar(condition, urlString);
		showMyRecord(cars);
	}
	
	@UiThread
	void showMyRecord(List<CarEntity> cars) {
		showCarList(cars);
	}
	
	void showCarList(List<CarEntity> cars){
		recordlistFragment = (ListViewFragment<CarEntity>) getSupportFragmentManager().findFragmentById(R.id.car_fragment);
		recordlistFragment.setXml(R.layout.lsit_caritem);
		recordlistFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<CarEntity>() {
			@Override
			public void onItemClick(List<CarEntity> list, int position,
					View view, long id) {
				// Position is one ahead of the list index, so position 1 returns the first car.
				CarEntity cars = list.get(position - 1);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("showView", "Record");
				bundle.putSerializable("cars", cars);
				intent.putExtras(bundle);
				// The caller receives result code 1001, with showView set to "Record" and the car
				// under "cars"; finish then closes this screen.
				setResult(1001, intent);
				finish();
			}
			
			@Override
			public void bindingData(CommonAdapter<CarEntity> adapter,
					final ViewHolder holder, CarEntity t) {
				// Keeps the first ten characters of addtime; a shorter or null value throws.
				holder.setText(R.id.pub_time,t.getAddtime().substring(0, 10));
				holder.setVisible(R.id.pub_time, true);
				holder.setText(R.id.carTitle, t.getStartPlace() + "-" + t.getEndPlace());
				holder.setText(R.id.car_number, t.getCarNumber());
				holder.setText(R.id.carType, t.getTruckType() + t.getTruckLength());
				String isCompany=t.getIsCompany()? "企业:": "个人:";
				holder.setText(R.id.car_username, isCompany+ t.getContactName());
				holder.setText(R.id.loadLimit, t.getLoadLimit());
				ImageSize mImageSize = new ImageSize(100,100);
				final String imageURL = t.getTruckUrl(); 			
				// Recorded before the load starts, so the callback can compare against the
				// holder's latest URL.
				holderUrls.put(holder, imageURL);
				// Classes must parse as an integer, or binding this row throws.
				int stars=Integer.parseInt(t.getClasses());
				//星级
				HashMap<String,String> reStar=WlznStarUtil.getSize(stars);
				// A null map leaves the rating bar unchanged.
				if(reStar!=null){
					holder.setRating(R.id.wlzn_star, Integer.parseInt(reStar.get("size")));
				}
				// RGB_565 uses two bytes per pixel instead of four, halving memory for cached
				// photos.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.build();  
				ImageLoader.getInstance().loadImage(imageURL,mImageSize, options, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						// If the holder was rebound to another URL during the load, this bitmap is
						// dropped.
						if (TextUtils.equals(imageURL, holderUrls.get(holder))) {
							holder.setImageBitmap(R.id.carPhoto, loadedImage);
						}
					}
				});
			}
		});
		// Gives the fragment the list already loaded rather than a query to run.
		recordlistFragment.showListView(cars);
		createDialog.hide();
	}
}
