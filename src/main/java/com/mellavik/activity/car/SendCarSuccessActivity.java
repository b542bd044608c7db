/*
 * Shows the confirmation after a car is published. init reads the GoodsListPage built by the send
 * screen, points the goods fragment at it with the goods search URL and a row binder, and starts a
 * ten-second TimeCount. Each tick writes the remaining seconds into toMain, and when the count
 * ends the published-records screen opens and this one finishes. Going back, tapping a goods row
 * or destroying the screen cancels the timer first, so the countdown cannot jump away later.
 */
package com.mellavik.activity.car;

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
import com.mellavik.activity.goods.GoodsDetailActivity;
import com.mellavik.activity.user.MyPubRecordActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.entity.goods.GoodsEntity;
import com.mellavik.entity.goods.GoodsListPage;
import com.mellavik.service.carService.CarService;
import com.mellavik.service.goodsService.GoodsService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;
import com.mellavik.view.fragment.GoodsListViewFragment;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.pub_car_success)
public class SendCarSuccessActivity extends BaseActivity {
	Intent intent;
	GoodsListPage page;
	
	@Bean
	CarService service;
	
	@Bean
	GoodsService goodsService;
	
	@ViewById
	TextView toMain;
	
	@ViewById
	TextView addgodds_name;
	
	/**
	 * Created in init; the back handler and onDestroy call cancel on it, so both rely on init
	 * having run.
	 */
	private TimeCount time;
	@Click(R.id.backView)
	void goBackClick(){
		time.cancel();
		goBack();
	}

	@Override
	protected void onDestroy() {
		// Cancelling here keeps onFinish from opening the record page after the screen is gone.
		time.cancel();
		super.onDestroy();
	}
	GoodsListViewFragment<GoodsEntity> listFragment;
	
	@Override
	@AfterViews
	protected void init() {
		intent=getIntent();
		page=(GoodsListPage)intent.getSerializableExtra("goodsListPage");
		
		setTitle("发布车源");
		showCarList(page);
		// 10000 ms in total with 1000 ms ticks gives about ten onTick calls, then onFinish.
		time = new TimeCount(10000, 1000);
		time.start();
	}
	
	@SuppressWarnings("unchecked")
	void showCarList(GoodsListPage page) {
		listFragment = (GoodsListViewFragment<GoodsEntity>) getSupportFragmentManager()
				.findFragmentById(R.id.goods_fragment);
		listFragment.setXml(R.layout.list_goodsitem);
		listFragment
				.setListViewFragmentListener(new GoodsListViewFragment.ListViewFragmentListener<GoodsEntity>() {
					
					@Override
					public void onItemClick(List<GoodsEntity> mDatas, int position,
							View view, long id) {
						time.cancel();
						// Rows are offset by one: position 1 maps to index 0, the first item.
						GoodsEntity gd= mDatas.get(position - 1);
						int goodId = gd.getId();
						// 启动详细页面
						Intent intent = new Intent();
						intent.putExtra("id", goodId);
						intent.setClass(SendCarSuccessActivity.this, GetClassUtil
								.get(GoodsDetailActivity.class));
						startActivity(intent);
					}
					
					@Override
					public void bindingData(CommonAdapter<GoodsEntity> adapter,
							final ViewHolder holder, GoodsEntity t) {
						// The row title is the start and end places joined by "-".
						holder.setText(R.id.placeTitle, t.getStartPlace() + "-"
								+ t.getEndPlace());
						t.getTruckLength();
						
						holder.setText(R.id.goods_name, t.getGoodsName());
						
						String showName;
						// The contact name gets a company or a personal prefix, depending on
						// getIsCompany.
						if(t.getIsCompany()){
							showName="企业:";
						}else{
							showName="个人:";
						}
						holder.setText(R.id.car_username,
								showName + t.getContactName());

						holder.setText(R.id.loadLimit, t.getGoodsWeight()
								.toString());
						// Images are requested at 100x100 and cached in memory as RGB_565; the
						// listener writes the bitmap into this row's holder once loading
						// completes.
						ImageSize mImageSize = new ImageSize(100, 100);
						String imageURL = t.getGoodsUrl();
						if(imageURL !=null){
							DisplayImageOptions options=new DisplayImageOptions.Builder()
							.cacheInMemory(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.build();
							
							ImageLoader.getInstance().loadImage(imageURL, mImageSize,
									options, new SimpleImageLoadingListener() {
										@Override
										public void onLoadingComplete(
												String imageUri, View view,
												Bitmap loadedImage) {
											super.onLoadingComplete(imageUri, view,
													loadedImage);
											holder.setImageBitmap(R.id.carPhoto, loadedImage);
										}
									});
						} else{
							// Rows without an image URL show the built-in goods icon instead.
							holder.setImageResource(R.id.carPhoto, R.drawable.icon_huowu_1);
						}
						
					}
				});

		// The fragment queries with the route page from the send screen against the goods search
		// URL.
		listFragment.setQueryParam(goodsService, page,
				RequestHttpUtil.searchGoodsUrl);
	}
	
	
	/**
	 * 定时器类：倒计时结束后跳转到我的发布页面
	 */  
	class TimeCount extends CountDownTimer {  
		public TimeCount(long millisInFuture, long countDownInterval) {  
			super(millisInFuture, countDownInterval);  
			// 参数依次为总时长,和计时的时间间隔  
		}  

		@Override  
		public void onFinish() {  
			// When the countdown runs out, the published-records page opens and this screen
			// closes.
			startActivity(new Intent(SendCarSuccessActivity.this, GetClassUtil.get(MyPubRecordActivity.class)));
			finish();
		}  
		
		@Override  
		public void onTick(long millisUntilFinished) {  
			// Integer division rounds down, so 9500 ms left shows 9.
			toMain.setText(millisUntilFinished/1000 + "秒后跳转到我的发布页面");
		} 
	}
}
