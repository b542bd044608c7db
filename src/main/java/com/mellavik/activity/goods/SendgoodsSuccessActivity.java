/*
 * Shown after goods are published, this screen lists cars for the CarListPage passed in the
 * "carListPage" extra and counts down to an automatic move to the publish record screen. init
 * hands the page to a list fragment. The fragment queries carService at listCarUrl, and this class
 * supplies row binding and click handling through a listener. A 10 second TimeCount updates toMain
 * every second and, when it runs out, opens MyPubRecordActivity and finishes. Back, a car tap and
 * onDestroy all cancel the shared timer so that no redirect happens after the user has left.
 */
package com.mellavik.activity.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.car.CarDetailActivity;
import com.mellavik.activity.user.MyPubRecordActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.car.CarListPage;
import com.mellavik.service.carService.CarService;
import com.mellavik.service.goodsService.GoodsService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;
import com.mellavik.view.fragment.ListViewFragment;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.pub_goods_success)
public class SendgoodsSuccessActivity extends BaseActivity {
	/**
	 * Query parameters received from the previous screen, passed unchanged to the fragment.
	 */
	CarListPage page;
	@Bean
	CarService carService;
	Intent intent;
	@ViewById
	TextView addgodds_name;
	@ViewById
	TextView toMain;
	@Bean
	GoodsService service;
	ListViewFragment<CarEntity> listFragment;
	
	/**
	 * Created and started in init; any path that leaves this screen cancels it so that its
	 * onFinish does not open another screen later.
	 */
	private TimeCount time;
	@Click(R.id.head_back)
	void goBackClick() {
		// Cancelled before leaving, otherwise the countdown would still fire onFinish and start
		// the record screen.
		time.cancel();
		goBack();
	}
	@Override
	protected void onDestroy() {
		// Guard in case init never assigned the timer.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	@Override
	@AfterViews
	protected void init() {
		intent = getIntent();
		page = (CarListPage) intent.getSerializableExtra("carListPage");
		setTitle("货源发布");
		showCarList(page);
		// 10000 ms in total with a tick every 1000 ms; each tick shows whole seconds by integer
		// division, e.g. 9500 ms left shows 9.
		time = new TimeCount(10000, 1000);
		time.start();
	}
	
	void showCarList(CarListPage page) {
		// Unchecked cast; the fragment is declared in this layout under car_fragment.
		listFragment = (ListViewFragment<CarEntity>) getSupportFragmentManager().findFragmentById(R.id.car_fragment);
		listFragment.setXml(R.layout.lsit_caritem);
		listFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<CarEntity>() {

			@Override
			public void onItemClick(List<CarEntity> lists, int position, View view, long id) {
				// Stops the automatic redirect so it cannot pull the user away from the car detail
				// screen.
				time.cancel();
				// Clicked positions are one ahead of the data list, so position 1 maps to the car
				// at index 0.
				CarEntity car = lists.get(position -1);
				int carId = car.getId();
				Intent intent = new Intent();
				intent.putExtra("id", carId);
				intent.setClass(SendgoodsSuccessActivity.this, GetClassUtil.get(CarDetailActivity.class));
				startActivity(intent);
				
			}

			@Override
			public void bindingData(final CommonAdapter<CarEntity> mAdapter, final ViewHolder holder,
					CarEntity t) 
			{
				// Called for every row, so the loading dialog is hidden as soon as the first row
				// binds.
				createDialog.dismiss();
				holder.setText(R.id.carTitle, t.getStartPlace() + "-" + t.getEndPlace());
				holder.setText(R.id.car_number, t.getCarNumber());
				String showName;
				// The company flag picks the prefix shown before the contact name: company (企业) or
				// individual (个人).
				if(t.getIsCompany()==true)
					showName = "企业:";
				else
					showName ="个人:";
				holder.setText(R.id.car_username, showName+t.getContactName());
				holder.setText(R.id.loadLimit, t.getLoadLimit());
				// Images are decoded for a 100x100 target, and RGB_565 uses 2 bytes per pixel
				// instead of 4, which keeps memory-cached thumbnails small.
				ImageSize mImageSize = new ImageSize(100, 100);
				String imageURL = t.getTruckUrl();
				if(imageURL !=null){
				DisplayImageOptions options = new DisplayImageOptions.Builder()  
		        .cacheInMemory(true)  
		        .bitmapConfig(Bitmap.Config.RGB_565)  
		        .build();
				// Loading is asynchronous; holder is final so this callback can still set the
				// bitmap once loading completes.
				ImageLoader.getInstance().loadImage(imageURL,
						mImageSize, options ,  new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view,
										loadedImage);
								holder.setImageBitmap(R.id.carPhoto,loadedImage);
							}
						});
				}else {
					// With no URL, a fixed drawable is set as the photo's background instead.
					holder.setBackgroundRes(R.id.carPhoto,R.drawable.user_center_name);
				}
				
				
			}
		});
		// The listener is set first because this call starts the first fetch, and the rows it
		// returns need the binding callback.
		listFragment.setQueryParam(carService, page, RequestHttpUtil.listCarUrl);
	}
	
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			
			// Finishing this screen after starting the record screen keeps Back from returning to
			// the countdown.
			startActivity(new Intent(SendgoodsSuccessActivity.this,GetClassUtil.get(MyPubRecordActivity.class)));
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			toMain.setText(millisUntilFinished / 1000 + "秒后跳转到我的发布页面");
		}

	}

}
