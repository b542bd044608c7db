/*
 * Shows nearby goods and cars as markers around a location and lets the user filter them and open
 * details. init starts a LocationClient. When the saved "city" and "locCity" preferences match,
 * its listener centres the map on the fix and loads data there. Otherwise it geocodes a city name,
 * and the geocode result centres the map and loads data for that point. loadNearbyData fetches
 * both lists on a background thread and hands off to showMarkers on the UI thread, which turns
 * entities into marker options and adds them. The three buttons clear the map and re-add goods,
 * cars or both from the stored option lists. Marker taps open an info window linking to detail
 * screens.
 */
package com.dh.wlzn.mellavik.activity.map;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.car.CarDetailActivity;
import com.dh.wlzn.mellavik.activity.goods.GoodsDetailActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_map)
public class MapActivity extends BaseActivity {
	/**
	 * Both icons are shared by every marker and recycled in onDestroy; showMarkers checks active
	 * so it does not build markers with them afterwards.
	 */
	BitmapDescriptor carIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.map_floor_car3x);
	BitmapDescriptor goodsIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.map_floor_goods3x);

	public MyLocationListenner myListener = new MyLocationListenner();

	@Click(R.id.goBack)
	void onBackClicked() {
		goBack();
	}

	@Bean
	GoodsService goodsService;

	@Bean
	CarService carService;

	@ViewById(R.id.bmapView)
	MapView mapView = null;
	@ViewById
	Button showAllButton;
	@ViewById
	Button showGoodsButton;
	@ViewById
	Button showCarButton;

	BaiduMap baiduMap = null;
	LocationClient locationClient;
	private GeoCoder geoCoder;
	/**
	 * Handles of markers currently drawn; clearOverlays empties them together with the map so they
	 * match what is shown.
	 */
	List<Marker> goodsMarkers = new ArrayList<Marker>();
	List<Marker> carMarkers = new ArrayList<Marker>();
	/**
	 * Options built from fetched entities; the filter buttons re-add markers from these lists, and
	 * each data load appends to them without clearing.
	 */
	private List<OverlayOptions> markerGoodsOpList;
	private List<OverlayOptions> markerCarsOpList;
	List<GoodsEntity> goodsList = new ArrayList<GoodsEntity>();
	List<CarEntity> carList = new ArrayList<CarEntity>();

	/**
	 * Set false in onDestroy; showMarkers and the geocode callback check it so late results do not
	 * touch the destroyed map.
	 */
	boolean active = true;
	// 标记是否需要将地图移到当前位置
	boolean isFirstLocation = true;

	@Override
	@AfterViews
	protected void init() {
		setTitle("地图定位");
		baiduMap = mapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		baiduMap.setMapStatus(msu);
		baiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 设置返回值的坐标类型。
		// Requests a fix every 1000 ms, though the listener stops the client after its first
		// callback.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
		// showMarkers and the filter buttons expect these lists to be non-null.
		markerGoodsOpList = new ArrayList<OverlayOptions>();
		markerCarsOpList = new ArrayList<OverlayOptions>();
		// 设置marker点击监听
		baiduMap.setOnMarkerClickListener(new MyMarkerClickListener());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		active = false;
		// geoCoder is null here if no city geocode was ever started.
		locationClient.stop();
		if (geoCoder != null) {
			geoCoder.destroy();
			geoCoder = null;
		}
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		// Nulling mapView makes the matching-city branch of the location listener return early if
		// a fix arrives later.
		mapView = null;

		carIcon.recycle();
		goodsIcon.recycle();

	}

	/**
	 * carMarkers is appended to here and emptied by clearOverlays.
	 */
	private void initCarOverlay() {
		for (int i = 0; i < markerCarsOpList.size(); i++) {
			Marker marker = (Marker) baiduMap.addOverlay(markerCarsOpList
					.get(i));
			carMarkers.add(marker);
			// 在地图上添加Marker，并显示
		}
	}

	/**
	 * Builds one option per car, with the car stored under "carsResult", the key the marker click
	 * listener reads back; a null carList adds nothing.
	 */
	private void initCarsMarker() {
		if (carList != null) {
			for (int i = 0; i < carList.size(); i++) {
				CarEntity car = carList.get(i);
				LatLng ll = new LatLng(car.getLatitude(), car.getLongitude());
				Bundle mBundle = new Bundle();
				// 将车辆信息传递给marker
				mBundle.putSerializable("carsResult", car);
				OverlayOptions mMarkerCarsOO = new MarkerOptions().position(ll)
						.icon(carIcon).zIndex(9).draggable(false)
						.title(car.getCarNumber()).extraInfo(mBundle);
				markerCarsOpList.add(mMarkerCarsOO);
			}
		}
	}

	/**
	 * Same as initCarsMarker for goods, keyed "goodsResult"; a null goodsList adds nothing.
	 */
	private void initGoodsMarker() {
		if (goodsList != null) {
			for (int i = 0; i < goodsList.size(); i++) {
				GoodsEntity goods = goodsList.get(i);
				LatLng ll = new LatLng(goods.getLatitude(),
						goods.getLongitude());
				Bundle mBundle = new Bundle();
				// 将GoodsResult传递给marker
				mBundle.putSerializable("goodsResult", goods);
				OverlayOptions mMarkerGoodsOO = new MarkerOptions().position(ll)
						.icon(goodsIcon).zIndex(9).draggable(false)
						.title(goods.getGoodsName()).extraInfo(mBundle);
				markerGoodsOpList.add(mMarkerGoodsOO);
			}
		}
	}

	private void initGoodsOverlay() {
		for (int i = 0; i < markerGoodsOpList.size(); i++) {
			Marker marker = (Marker) baiduMap.addOverlay(markerGoodsOpList
					.get(i));
			goodsMarkers.add(marker);
			// 在地图上添加Marker，并显示
		}
	}

	/**
	 * Adds all goods markers, then all car markers; used after each data load and by the show-all
	 * button.
	 */
	private void initOverlay() {
		for (int i = 0; i < markerGoodsOpList.size(); i++) {
			Marker marker = (Marker) baiduMap.addOverlay(markerGoodsOpList
					.get(i));
			goodsMarkers.add(marker);
			// 在地图上添加Marker，并显示
		}
		for (int i = 0; i < markerCarsOpList.size(); i++) {
			Marker marker = (Marker) baiduMap.addOverlay(markerCarsOpList
					.get(i));
			carMarkers.add(marker);
			// 在地图上添加Marker，并显示
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			String city = (String) SPUtils.get(getApplicationContext(), "city",
					"");
			String locCity = (String) SPUtils.get(getApplicationContext(),
					"locCity", "");
			// Matching preferences mean the device fix is shown and used for loading; otherwise a
			// city name is geocoded and the fix is only logged.
			if (city.equals(locCity)) {
				// The null check applies only in this branch; the else branch geocodes even when
				// location is null.
				if (location == null || mapView == null) {
					return;
				}
				// Direction is fixed at 100 rather than taken from the fix.
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				baiduMap.setMyLocationData(locData);
				// Only the first fix recentres the map, so later calls do not move the user's
				// view.
				if (isFirstLocation) {
					isFirstLocation = false;
					LatLng ll = new LatLng(location.getLatitude(),
							location.getLongitude());
					if (ll != null) {
						MapStatusUpdate msu = MapStatusUpdateFactory
								.newLatLng(ll);
						baiduMap.animateMapStatus(msu);
					}
				}
				loadNearbyData(location.getLatitude(), location.getLongitude());
			} else {
				// When "city" holds the value compared here, the location city is geocoded;
				// otherwise the saved city is.
				if (city.equals("全国"))
					setLocCity(locCity);
				else
					setLocCity(city);
			}
			if (location != null) {
				Log.i("offlineLocation", location.getLatitude() + ","
						+ location.getLongitude() + ",城市：" + location.getAddrStr());
			}
			// Stopping here means only one fix is handled per start, despite the 1000 ms scan
			// span.
			locationClient.stop();
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Destroys any previous GeoCoder before replacing it, so only the latest city query is
	 * delivered; the city name is passed as both city and address.
	 */
	private void setLocCity(String reLoc) {
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		GeoCoder mSearch = GeoCoder.newInstance();
		geoCoder = mSearch;
		// 注册地理编码查询结果监听者
		mSearch.setOnGetGeoCodeResultListener(geoCoderListener);
		// 根据城市信息获取地理编码
		mSearch.geocode(new GeoCodeOption().city(reLoc).address(reLoc));
	}

	/**
	 * Both requests run one after the other on a background thread with page size 100 and the
	 * given point, e.g. a fix at (31.2, 121.5) sends those coordinates in both page objects.
	 */
	@Background
	void loadNearbyData(double latitude, double longitude) {
		GoodsListPage goodsListPage = new GoodsListPage();
		goodsListPage.setPageSize(100);
		goodsListPage.setLatitude(latitude);
		goodsListPage.setLongitude(longitude);
		// goodsList and carList are replaced here off the UI thread and read by showMarkers on the
		// UI thread.
		goodsList = goodsService.getGoodsList(goodsListPage,
				RequestHttpUtil.searchGoodsUrl);
		// 读取车辆信息
		CarListPage carListPage = new CarListPage();
		carListPage.setPageSize(100);
		carListPage.setLatitude(latitude);
		carListPage.setLongitude(longitude);
		carList = carService.getCarList(carListPage, RequestHttpUtil.listCarUrl);
		showMarkers();
	}

	/**
	 * Runs on the UI thread because adding overlays touches the map.
	 */
	@UiThread
	void showMarkers() {
		if (active) {
			initGoodsMarker();
			initCarsMarker();
			initOverlay();
		}
	}

	@Click(R.id.showGoodsButton)
	void onGoodsButtonClick() {
		clearOverlays();
		initGoodsOverlay();
	}

	@Click(R.id.showCarButton)
	void onCarButtonClick() {
		clearOverlays();
		initCarOverlay();
	}

	/**
	 * Clears the map, then adds both sets.
	 */
	@Click(R.id.showAllButton)
	void onAllButtonClick() {
		clearOverlays();
		initOverlay();
	}

	// 清楚所有的Overlay
	void clearOverlays() {
		// The map is cleared first, then the stale handles are dropped so the lists match the
		// empty map.
		baiduMap.clear();
		goodsMarkers.clear();
		carMarkers.clear();
	}

	/**
	 * get location information by geocode
	 */
	OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {

		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			// A missing or failed result shows a toast and leaves the map where it is.
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), "无法定位选中城市", 1);
				return;
			}
			LatLng ll = result.getLocation();
			// Centres on the geocoded city and loads data there, skipped once the activity is
			// inactive.
			if (ll != null && active) {
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
				baiduMap.animateMapStatus(msu);
				loadNearbyData(ll.latitude, ll.longitude);
			}
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (result != null
					&& result.error != SearchResult.ERRORNO.NO_ERROR) {

			}
		}
	};

	public class MyMarkerClickListener implements BaiduMap.OnMarkerClickListener {

		@Override
		public boolean onMarkerClick(Marker marker) {
			// Each marker added in this activity carries exactly one of these extras, so exactly
			// one entity is non-null and the else branches below rely on that.
			final GoodsEntity goodsEntity = (GoodsEntity) marker.getExtraInfo().get(
					"goodsResult");
			final CarEntity carEntity = (CarEntity) marker.getExtraInfo().get(
					"carsResult");
			String message = "";
			View view = getLayoutInflater().inflate(
					R.layout.activity_baidu_map_infowindow, null);
			TextView popFrom = (TextView) view.findViewById(R.id.start_place);
			TextView popTarget = (TextView) view.findViewById(R.id.end_place);
			view.setBackgroundResource(R.drawable.popup);
			TextView textView = (TextView) view.findViewById(R.id.marker_title);
			Button showDetail = (Button) view
					.findViewById(R.id.marker_showDetail);
			showDetail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Any failure while building or starting the detail intent shows a toast and
					// closes this screen.
					try {
						Intent intent = new Intent();
						if (goodsEntity != null) {
							intent.putExtra("id", goodsEntity.getId());
							intent.setClass(MapActivity.this,
									GetClassUtil.get(GoodsDetailActivity.class));
							MapActivity.this.startActivity(intent);
						} else {
							intent.putExtra("id", carEntity.getId());
							intent.setClass(MapActivity.this,
									GetClassUtil.get(CarDetailActivity.class));
							MapActivity.this.startActivity(intent);
						}
					} catch (Exception e) {
						com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), "货源信息异常", 1);
						MapActivity.this.finish();
					}

				}
			});

			if (goodsEntity != null) {
				String from = goodsEntity.getStartPlace();
				String target = goodsEntity.getEndPlace();
				message = goodsEntity.getGoodsName() + "   "
						+ goodsEntity.getGoodsWeight()
						+ goodsEntity.getUnitType();
				popFrom.setText("装货地：" + from);
				popTarget.setText("卸货地：" + target);
			} else {
				String from = carEntity.getStartPlace();
				String target = carEntity.getEndPlace();
				message = carEntity.getCarNumber() + "   "
						+ carEntity.getContactName();
				popFrom.setText("出发地：" + from);
				popTarget.setText("目的地：" + target);
			}
			textView.setText(message);
			// 将marker所在的经纬度的信息转化成屏幕上的坐标
			final LatLng ll = marker.getPosition();
			// Moves the anchor 47 screen pixels above the marker, e.g. screen y 500 becomes 453,
			// converts it back to map coordinates, and the InfoWindow then gets a further -47 y
			// offset.
			Point p = baiduMap.getProjection().toScreenLocation(ll);
			p.y -= 47;
			LatLng llInfo = baiduMap.getProjection().fromScreenLocation(p);
			// 在marker上方创建InfoWindow
			InfoWindow mInfoWindow = new InfoWindow(view, llInfo, -47);
			// 显示InfoWindow
			baiduMap.showInfoWindow(mInfoWindow);
			// Returning true marks the tap as handled by this listener.
			return true;
		}
	}
}
