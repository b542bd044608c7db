/*
 * Shows the last reported position of one car on a map. init reads a CarEntity from the "carInfo"
 * intent extra, places a car marker at its latitude and longitude and centres the view on it at
 * zoom 18. The layout's button row is hidden. The activity's onPause, onResume and onDestroy are
 * passed on to the MapView.
 */
package com.dh.wlzn.mellavik.activity.map;

import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.entity.car.CarEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_map)
public class LastlocationMapActivity extends BaseActivity {

	@ViewById(R.id.bmapView)
	MapView mapView = null;

	BaiduMap baiduMap = null;

	@ViewById
	LinearLayout buttonLayout;

	private CarEntity carInfo;

	@Override
	@AfterViews
	protected void init() {
		setTitle("最后一次定位位置");
		buttonLayout.setVisibility(View.GONE);
		// The extra must be present and be a CarEntity; otherwise the cast or the later
		// getLatitude call throws.
		carInfo = (CarEntity) getIntent().getSerializableExtra("carInfo");
		baiduMap = mapView.getMap();
		// This zoom of 14 is replaced by the zoom 18 status applied at the end of init.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		baiduMap.setMapStatus(msu);
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		LatLng point = new LatLng(carInfo.getLatitude(),
				carInfo.getLongitude());
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.map_floor_car3x);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(point).icon(
				bitmap);
		// 在地图上添加Marker，并显示
		baiduMap.addOverlay(option);
		// Centre and zoom are set in one status update so the view lands directly on the marker.
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
				.target(point).zoom(18.0f).build());
		baiduMap.setMapStatus(u);
	}

	@Click(R.id.goBack)
	void onBackClicked() {
		goBack();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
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

}
