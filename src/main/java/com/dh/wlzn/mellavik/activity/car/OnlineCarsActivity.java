/*
 * Lists online cars page by page and opens the detail screen for a tapped car. init builds the
 * page request from the intent's city extras, and setupList hooks up the list fragment.
 * onUpdateData sets the page index and calls loadCars, which fetches off the main thread and
 * passes results to showCars to append and redraw. bindingData fills each row, reverse-geocodes
 * cars without a location and loads the truck photo, while boundCars lets those late callbacks
 * ignore recycled rows. Row taps are gated by login and the stored authentication state.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.map.GeoCoderHelper;
import com.dh.wlzn.mellavik.activity.user.LoginActivity;
import com.dh.wlzn.mellavik.activity.user.auth.AuthCarActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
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

@EActivity(R.layout.on_linecar)
public class OnlineCarsActivity extends SlideBackActivity {

	@Bean
	CarService carService;
	/**
	 * Accumulates every page loaded since the last refresh; showCars appends to it, and the
	 * fragment always gets the whole list.
	 */
	List<CarEntity> cars = new ArrayList<>();
	CarListPage carListPage = new CarListPage();
	CommonListViewFragment<CarEntity> listFragment;
	private int cityId;
	private String city;
	@Bean
	GeoCoderHelper geoCoderHelper;
	@ViewById
	ImageView headerImage;
	/**
	 * Empty means not logged in; set from the base class's phone in init.
	 */
	String loginPhone = "";
	// The car each recycled row holder currently shows, so late callbacks can tell if the row moved on.
	private final Map<ViewHolder, CarEntity> boundCars = new WeakHashMap<>();

	void setupList(final CarListPage carListPage) {

		// The fragment is looked up from the layout; the page object passed in is captured by the
		// listener and reused for every request.
		listFragment = (CommonListViewFragment<CarEntity>) getSupportFragmentManager()
				.findFragmentById(R.id.car_fragment);
		listFragment
				.setXml(R.layout.fragment_onlinecarsitem);

		listFragment
				.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<CarEntity>() {
					@Override
					public void onUpdateData(int index, int pageSize,
							boolean isRefresh) {
						// A refresh restarts from the first page: the shown position goes back to
						// 1 and earlier pages are dropped before the fetch appends new ones.
						if (isRefresh) {
							listFragment.showIndex = 1;

							cars.clear();
						}
						// The same page object is mutated and sent again, so only its index
						// changes between requests.
						carListPage.setPageIndex(index);
						loadCars(carListPage);
					}

					@Override
					public void onItemClick(List<CarEntity> data,
							final int position, View view, long itemId) {
						listFragment.showIndex = position;
						// 判断，只有已登录且认证成功的才能进入查看详细信息
						if (loginPhone.equals("")) {

							// 提示登录并跳转到登录页面
							T.show(getApplicationContext(), getResources()
									.getString(R.string.loginNotice), 2);
							// Not logged in: the login screen opens and this list closes.
							startActivity(new Intent(OnlineCarsActivity.this,
									GetClassUtil.get(LoginActivity.class)));
							finish();
						} else {
							// The stored state defaults to 0 and is read back as text, then
							// parsed; a value other than 0, 1 or 2 matches no case, so the tap
							// does nothing.
							int AuthState = Integer.parseInt(SPUtils.get(
									getApplicationContext(), "AuthState", 0)
									.toString());
							switch (AuthState) {
							case 0: // 认证审核中...
								T.show(getApplicationContext(), "您的资料正在审核中...",
										2);

								break;
							case 1: // 认证成功
								// Positions are one past the data index here, so position 1 reads
								// the first car.
								CarEntity car = data.get(position - 1);
								TextView locationText = (TextView) view
										.findViewById(R.id.tvPosition);
								// The row's current position text, possibly filled by reverse
								// geocoding, is copied into the car so the detail screen can show
								// it.
								car.setLocation(locationText.getText()
										.toString()); // 获取位置
								int id = car.getId();
								Intent intent = new Intent();
								// The keys "id" and "car" are the ones the detail screen reads in
								// init.
								intent.putExtra("id", id);
								Bundle bundle = new Bundle();
								bundle.putSerializable("car", car);
								intent.putExtras(bundle);

								intent.setClass(
										OnlineCarsActivity.this,
										GetClassUtil
												.get(OnlineCarDetailActivity.class));
								startActivity(intent);
								break;
							case 2: // 未认证
								// 提示未认证并跳转到认证车辆页面
								T.show(getApplicationContext(), "您还没有认证，请先进行诚信认证",
										2);
								// The list finishes before the authentication screen is started.
								finish();
								startActivity(new Intent(
										OnlineCarsActivity.this,
										GetClassUtil.get(AuthCarActivity.class)));
								break;
							}
						}
					}

					@Override
					public void bindingData(CommonAdapter<CarEntity> commonAdapter,
							final ViewHolder holder, final CarEntity item) {
						// Recorded first, so every callback started below can compare against it.
						boundCars.put(holder, item);
						// 设置列表每一条的item显示内容
						holder.setText(R.id.carNumber, item.getCarNumber());
						holder.setText(R.id.carType, item.getTruckType());
						holder.setText(R.id.carWeight, item.getLoadLimit() + "吨");
						// 判断前台获取位置是否成功
						if (item.getLocation() != null
								&& !item.getLocation().equals("")) {
							holder.setText(R.id.tvPosition, item.getLocation());
						} else {
							// The coordinates are reverse-geocoded only when the car has no
							// location. The row text is set only on a non-null, error-free result,
							// so a failed lookup leaves the row's text empty.
							holder.setText(R.id.tvPosition, "");
							final GeoCoderHelper geoHelper = new GeoCoderHelper();
							GeoCoderHelper.OnGeoResultListener listener = new GeoCoderHelper.OnGeoResultListener() {
								@Override
								public void onGetGeoCodeResult(
										GeoCodeResult geoCodeResult) {

								}

								@Override
								public void onGetReverseGeoCodeResult(
										ReverseGeoCodeResult reverseGeoCodeResult) {
									// The helper is released as soon as any result arrives; the
									// address is applied only if the holder still shows this car.
									geoHelper.release();
									if (reverseGeoCodeResult != null
											&& boundCars.get(holder) == item
											&& reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
										holder.setText(R.id.tvPosition,
												reverseGeoCodeResult
														.getAddress());
									}
								}
							};
							geoHelper.startReverseGeoCodeResult(
									item.getLongitude(), item.getLatitude(),
									listener);
						}

						// Each row's photo is requested at 100 by 100 in RGB_565 with memory
						// caching.
						ImageSize mImageSize = new ImageSize(100, 100);
						String uri = item.getTruckUrl();
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.cacheInMemory(true)
								.bitmapConfig(Bitmap.Config.RGB_565).build();
						ImageLoader
								.getInstance().loadImage(uri, mImageSize,
										options,
										new SimpleImageLoadingListener() {

											@Override
											public void onLoadingComplete(
													String imageUri, View view,
													Bitmap loadedImage) {
												super.onLoadingComplete(
														imageUri, view,
														loadedImage);
												Log.i("imageloader",
														"加载图片完成，设置加载车源图片"
																+ loadedImage);
												// A holder rebound to another car since the request
												// ignores this result, so a slow image cannot land
												// on the wrong row.
												if (boundCars.get(holder) != item) {
													return;
												}
												if (loadedImage != null) {
													holder.setImageBitmap(
															R.id.carPhoto,
															loadedImage);
												} else {// 没有图片时显示默认图片

													holder.setImageResource(
															R.id.carPhoto,
															R.drawable.default_car);
												}

											}

											@Override
											public void onLoadingFailed(
													String imageUri, View view,
													FailReason failReason) {
												super.onLoadingFailed(imageUri,
														view, failReason);
												if (boundCars.get(holder) != item) {
													return;
												}
												holder.setImageResource(
														R.id.carPhoto,
														R.drawable.default_car);
												Log.i("imageloader",
														"加载图片失败，设置默认车源图片");
											}

											@Override
											public void onLoadingStarted(
													String imageUri, View view) {
												super.onLoadingStarted(
														imageUri, view);
												// The default image is set when loading starts and
												// stays in place on failure or on a null bitmap.
												holder.setImageResource(
														R.id.carPhoto,
														R.drawable.default_car);
												Log.i("imageloader",
														"开始加载图片，设置默认车源图片");
											}

										});

					}

				});
		// The first page is requested right away with whatever index the page object holds.
		loadCars(carListPage);
	}

	@UiThread
	void showCars(List<CarEntity> carEntities) {
		// A null result adds nothing, but onLoad is called either way.
		if (carEntities != null) {
			cars.addAll(carEntities);
			listFragment.showListView(cars); // 显示车源数据
		}
		listFragment.onLoad();
	}

	@Background
	void loadCars(CarListPage carListPage) {
		// Runs on a background thread; showCars then moves the result to the UI thread.
		List<CarEntity> result = carService.getCarList(carListPage,
				RequestHttpUtil.carListLibrary);
		showCars(result);
	}

	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("在线车库");
		loginPhone = phone;
		CarListPage carListPage = new CarListPage();
		Intent intent = getIntent();
		cityId = intent.getIntExtra("cityid", 0);
		city = intent.getStringExtra("city");
		// A city id of 0 leaves the area unset; the nationwide city name forces area 0 even when
		// an id was given.
		if (cityId != 0) {
			carListPage.setAreaId(cityId);
		}
		if (city.equals("全国")) {
			carListPage.setAreaId(0);
		}
		setupList(carListPage);
	}

}
