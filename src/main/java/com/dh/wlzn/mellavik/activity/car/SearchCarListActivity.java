/*
 * Shows a paged list of cars matching a CarListPage passed in the launching Intent and opens a
 * car's details on tap. init reads the page, resets it to page 1 and calls initList, which
 * configures the list fragment's row layout and listener and fetches the first page. fetchCars
 * calls the car service off the main thread and passes the result to showCars on the UI thread,
 * which appends it to the shared cars list and redraws the fragment. Paging and refresh requests
 * from the fragment come back through onUpdateData, which updates the same CarListPage and fetches
 * again.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;
import com.dh.wlzn.mellavik.view.iview.StarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search_car_list)
public class SearchCarListActivity extends SlideBackActivity {
	
	@ViewById
	TextView goBackView;
	Intent intent;

	@Bean
	CarService carService;
	/**
	 * Set in initList from the layout; every callback below reaches the list through it.
	 */
	CommonListViewFragment<CarEntity> carFragment;
	/**
	 * All pages loaded so far, in order; showCars appends and a new search clears it.
	 */
	List<CarEntity> cars = new ArrayList<CarEntity>();	
	/**
	 * Guards the empty-result notice: false only until the fragment first asks for data, so the
	 * notice can appear just for the first fetch.
	 */
	boolean noticeShown = false;
	
	/**
	 * Any exception while setting up the fragment is logged and closes the loading dialog instead
	 * of leaving it open.
	 */
	void initList(final CarListPage carListPage) {
		try {
			carFragment = (CommonListViewFragment<CarEntity>) getSupportFragmentManager()
					.findFragmentById(R.id.car_fragment);
			carFragment.setXml(R.layout.lsit_caritem);
			carFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<CarEntity>() {

				@Override
				public void onItemClick(List<CarEntity> list, int position, View view, long id) {
					// Click positions are taken as one past the list index, so position 1 opens
					// cars.get(0).
					CarEntity car = list.get(position-1);
					int carId = car.getId();
					Intent intent = new Intent();
					intent.putExtra("id", carId);
					intent.putExtra("userid", car.getUserId());
					intent.setClass(SearchCarListActivity.this, GetClassUtil.get(CarDetailActivity.class));
					SearchCarListActivity.this.startActivity(intent);					
				}

				@Override
				public void onUpdateData(int pageIndex, int pageSize, boolean isSearch) {
					// A search restarts at the fragment's first page and drops cars kept from the
					// previous search; plain paging keeps them and appends.
					if (isSearch) {
						carFragment.showIndex = 1;
						cars.clear();	
					}
					carListPage.setPageIndex(pageIndex);
					carListPage.setPageSize(pageSize);
					// Set before the fetch, so an empty page after the first load shows no notice.
					noticeShown = true;
					fetchCars(carListPage);	
				}

				@Override
				public void bindingData(CommonAdapter<CarEntity> adapter, final ViewHolder helper, CarEntity car) {
					// The loading dialog is closed as soon as any row is bound.
					BaseActivity.createDialog.dismiss();
					helper.setText(R.id.carTitle, car.getStartPlace()+"-"+car.getEndPlace());
					helper.setText(R.id.car_number, car.getCarNumber());					
					String trucklength = car.getTruckLength();
					// Adds the metre unit to a numeric length, so 9.6 shows as 9.6米, while the
					// unlimited-size value 尺寸不限 is shown as is.
					if(!trucklength.equals("尺寸不限")){
						trucklength=trucklength+"米";
					}
					helper.setText(R.id.carType,car.getTruckType()+"\t"+trucklength);
					helper.setText(R.id.car_username, car.getIsCompany()?"企业:"+car.getContactName():"个人:"+car.getContactName());
					helper.setText(R.id.loadLimit, car.getLoadLimit());					

					// The classes value must be a decimal integer string; it sets the star view's
					// size.
					int num1 = Integer.parseInt(car.getClasses());
					final StarView wlStarView = helper.getView(R.id.wl_star);
					wlStarView.setimgSize(num1);


					// Each badge is hidden unless its flag is set; when set it is shown with its
					// icon.
					if (!car.isIsCer()) {
						helper.setVisible(R.id.car_isinsurance, false);
					} else {
						helper.setVisible(R.id.car_isinsurance, true);
						helper.setBackgroundRes(R.id.car_isinsurance, R.drawable.icon_ibao);
					}
					if (!car.isIsAuth()) {
						helper.setVisible(R.id.car_isauthentication, false);
					} else {
						helper.setVisible(R.id.car_isauthentication, true);
						helper.setBackgroundRes(R.id.car_isauthentication, R.drawable.icon_izheng);
					}
					if (!car.isIsDHStar()) {
						helper.setVisible(R.id.car_isvip, false);
					} else {
						helper.setVisible(R.id.car_isvip, true);
						helper.setBackgroundRes(R.id.car_isvip, R.drawable.icon_ivip);
					}

					// 添加图片
					ImageLoader imageLoader = ImageLoader.getInstance();
					ImageSize targetSize = new ImageSize(100, 100);
					final String truckUrl = car.getTruckUrl();
					final View carPhoto = helper.getView(R.id.carPhoto);
					// Tags the row's photo view with this car's URL object so the callbacks below
					// can tell whether the view was rebound to another car.
					carPhoto.setTag(truckUrl);
					// Memory-cached at 100 by 100 in RGB_565, which takes two bytes a pixel
					// instead of four for ARGB_8888.
					DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true) 
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					imageLoader.loadImage(truckUrl, targetSize, options, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							Log.i("imageloader","加载图片完成，设置加载车源图片"+loadedImage);
							// Compares references: when the view now carries a different URL
							// object, this image belongs to an earlier car and is dropped.
							if (carPhoto.getTag() != truckUrl) {
								return;
							}
							if (loadedImage!= null) {
								helper.setImageBitmap(R.id.carPhoto,loadedImage);
							} else {
								helper.setImageResource(R.id.carPhoto,R.drawable.default_car);
							}
						}
						@Override   
						public void onLoadingStarted(String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);
							// Shows the default car picture while loading; unlike the other two
							// callbacks this one does not check the tag.
							helper.setImageResource(R.id.carPhoto,R.drawable.default_car);
							Log.i("imageloader","开始加载图片，设置默认车源图片");
						}
						@Override
						public void onLoadingFailed(String imageUri, View view,FailReason failReason) {									
							super.onLoadingFailed(imageUri, view, failReason);									
							if (carPhoto.getTag() != truckUrl) {
								return;
							}
							helper.setImageResource(R.id.carPhoto,R.drawable.default_car);
							Log.i("imageloader","加载图片失败，设置默认车源图片");
						}						
					});
				}
			});
			// Fetches the page set up in init; later fetches come from onUpdateData.
			fetchCars(carListPage);

		} catch (Exception e) {
			Log.e("thread", e.getMessage() + e.getCause());
			BaseActivity.createDialog.dismiss();
		}
	}
	
	@UiThread
	void showCars(List<CarEntity> cars) {
		//重新组装List参数
		// A failed fetch (null) adds nothing and shows no notice; the service showed its error.
		if(cars!=null&&cars.size()!=0){
				this.cars.addAll(cars);  
				carFragment.showListView(this.cars);
			}else if(cars!=null){
				carFragment.showListView(this.cars);
				if (!noticeShown) {
					T.show(getApplicationContext(), getString(R.string.car_searchNoCars_notice), 2); 
					noticeShown = true;
				}
			}
		// Runs for every result, null included, so the dialog closes and the fragment's loading
		// state ends.
		BaseActivity.createDialog.dismiss();
		carFragment.onLoad();
	}
	
	@Background
	void fetchCars(CarListPage carListPage) {
		// Runs on a worker thread; the result, which may be null, goes to showCars on the UI
		// thread.
		List<CarEntity> carList = carService.getCarList(carListPage, RequestHttpUtil.listCarUrl);
		showCars(carList);
	}
	
	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}
	
	@Override
	@AfterViews
	public void init() {
		setTitle("车源列表");
		createDialog.show();
		intent = getIntent();
		// The launcher must put a CarListPage under carListPage; a missing extra makes the next
		// line throw. The page index is forced to 1 whatever was sent.
		CarListPage carListPage = (CarListPage)intent.getSerializableExtra("carListPage");
		carListPage.setPageIndex(1);
		initList(carListPage);
	}

}
