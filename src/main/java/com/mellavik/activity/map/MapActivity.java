/*
 * Shows a map centred on the device's location, with markers for nearby goods and trucks that the
 * user can filter and tap to open a detail screen. init sets up the map and starts the location
 * client. The first fix recentres the map, stops location updates and starts queryMarkerList,
 * which fetches up to 100 goods and 100 trucks on a background thread. showMarker then turns those
 * results into marker options and draws them on the UI thread. The goods, car and all buttons
 * clear the map and redraw from the stored option lists without a new request, and tapping a
 * marker opens an info window whose button starts the matching detail activity.
 */
package com.mellavik.activity.map;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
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
import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.car.CarDetailActivity;
import com.mellavik.activity.goods.GoodsDetailActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.car.CarListPage;
import com.mellavik.entity.goods.GoodsEntity;
import com.mellavik.entity.goods.GoodsListPage;
import com.mellavik.service.carService.CarService;
import com.mellavik.service.goodsService.GoodsService;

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


    @ViewById
    Button goods, car, all;
    @Bean
    GoodsService goodsService;
    @Bean
    CarService carService;
    LocationClient mLocClient;// 定位控制器

    /**
     * 自定义图标
     */
    BitmapDescriptor markerCar = BitmapDescriptorFactory
            .fromResource(R.drawable.map_floor_car3x);
    BitmapDescriptor markerGoods = BitmapDescriptorFactory
            .fromResource(R.drawable.map_floor_goods3x);

    /**
     * Receives the fixes from mLocClient once init registers it; it is an inner class, so it reads
     * and changes this activity's map and flags.
     */
    public MapActivity.MyLocationListenner myListener = new MapActivity.MyLocationListenner();// 定位监听控制器
    /**
     * Only the first accepted fix animates the map to the device's position; later fixes only move
     * the location dot.
     */
    boolean isFirstLoc = true; // 是否首次定位


    @Click(R.id.back)
    void goBackClick() {
        goBack();
    }

    @ViewById(R.id.bmapView)
    MapView mMapView = null;
    BaiduMap mBaiduMap = null;// 百度地图控制器

    /**
     * Each list holds one MarkerOptions per fetched entity, built once per query, so the filter
     * buttons can redraw markers without fetching again.
     */
    private List<OverlayOptions> markerGoodsOpList, markerCarsOpList;// OverlayOptions列表
    /**
     * Holds the Marker objects currently added to the map; clearMarker empties these lists
     * together with the map.
     */
    List<Marker> goodsMarker = new ArrayList<Marker>();
    List<Marker> carsMarker = new ArrayList<Marker>();

    List<GoodsEntity> goodsList = new ArrayList<GoodsEntity>();
    List<CarEntity> carsList = new ArrayList<CarEntity>();// 获取的货车信息


    /**
     * onDestroy sets this to false, so showMarker skips drawing when a background query finishes
     * after the map is gone.
     */
    boolean isShow = true;// 检测控件是否显示


    @Override
    @AfterViews
    protected void init() {
        setTitle("地图");
        // --地图相关

        mBaiduMap = mMapView.getMap();

        // 设置地图默认缩放级别14
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
        // Zoom 14 is applied before any fix arrives; the first fix then changes only the centre,
        // not the zoom.
        mBaiduMap.setMapStatus(msu);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        // The listener is registered before start so the first fix is not missed.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        // The option asks for GPS, the "bd09ll" coordinate type and a 1000 ms scan interval.
        mLocClient.setLocOption(option);
        // Fixes from here on go to MyLocationListenner.onReceiveLocation, which triggers the
        // marker query.
        mLocClient.start();


        // ------增加货物和车的标记
        markerGoodsOpList = new ArrayList<OverlayOptions>();
        markerCarsOpList = new ArrayList<OverlayOptions>();


        // 添加标记监听
        mBaiduMap.setOnMarkerClickListener(new MyMarkerClickListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Set first, so a query still running does not draw onto the destroyed map.
        isShow = false;
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Nulling the view makes onReceiveLocation ignore any fix that arrives later.
        mMapView = null;
        // 回收 bitmap资源
        markerCar.recycle();
        markerGoods.recycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    /**
     * Runs on a background thread and blocks on two service calls, one for goods and one for
     * trucks, each with a page size of 100 around the given coordinates. The results replace
     * goodsList and carsList, and a null result is allowed because the marker builders skip null
     * lists. showMarker is then posted to the UI thread.
     */
    @Background
    void queryMarkerList(double Latitude, double Longitude) {
        GoodsListPage goodsPageEntity = new GoodsListPage();
        goodsPageEntity.setPageSize(100);
        goodsPageEntity.setLatitude(Latitude);
        goodsPageEntity.setLongitude(Longitude);
        goodsList = goodsService.getGoodsList(goodsPageEntity, RequestHttpUtil.searchGoodsUrl);

        CarListPage carPageEntity = new CarListPage();
        carPageEntity.setPageSize(100);
        carPageEntity.setLatitude(Latitude);
        carPageEntity.setLongitude(Longitude);

        carsList = carService.getCarList(carPageEntity, RequestHttpUtil.listCarUrl);

        // 并在地图上撒点货物和车
        showMarker();
    }


    @UiThread
    void showMarker() {
        // Builds the option lists from the fetched data, then draws both goods and trucks, which
        // is the same view the all button gives.
        if (isShow) {
            initGoodsMarker();
            initCarsMarker();
            initOverlay();
        }
    }


    /**
     * 添加货物和车的marker
     */
    private void initOverlay() {
        int i;
        for (i = 0; i < markerGoodsOpList.size(); i++) {
            // addOverlay returns an Overlay; the cast to Marker works because every entry in these
            // lists is a MarkerOptions.
            goodsMarker.add((Marker) (mBaiduMap.addOverlay(markerGoodsOpList.get(i))));
        }
        for (i = 0; i < markerCarsOpList.size(); i++) {
            carsMarker.add((Marker) (mBaiduMap.addOverlay(markerCarsOpList.get(i))));
        }
    }

    private void initGoodsOverlay() {
        for (int i = 0; i < markerGoodsOpList.size(); i++) {
            goodsMarker.add((Marker) (mBaiduMap.addOverlay(markerGoodsOpList.get(i))));
        }
    }

    private void initCarOverlay() {
        for (int i = 0; i < markerCarsOpList.size(); i++) {
            carsMarker.add((Marker) (mBaiduMap.addOverlay(markerCarsOpList.get(i))));
        }
    }

    private void initGoodsMarker() {
        // Each goods item becomes a marker at its latitude and longitude, with the item stored in
        // the marker's Bundle under "goodsResult". The click listener reads the item back by that
        // key. Options are appended, never cleared here.
        if (goodsList != null) {
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsEntity result = goodsList.get(i);

                // 经度和纬度
                LatLng lat = new LatLng(result.getLatitude(),
                        result.getLongitude());
                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsResult", result);

                // 图标
                OverlayOptions oop = new MarkerOptions().position(lat).icon(markerGoods)
                        .zIndex(9).draggable(false).title(result.getGoodsName()).extraInfo(bundle);

                // Appended rather than replacing the list, so each call adds to whatever options
                // are already stored.
                markerGoodsOpList.add(oop);
            }
        }
    }

    private void initCarsMarker() {
        // Same as initGoodsMarker, but for trucks: the car icon, the plate number as title and the
        // key "carsResult".
        if (carsList != null) {
            for (int i = 0; i < carsList.size(); i++) {
                CarEntity result = carsList.get(i);

                // 经度和纬度
                LatLng lat = new LatLng(result.getLatitude(),
                        result.getLongitude());
                Bundle bundle = new Bundle();
                bundle.putSerializable("carsResult", result);

                // 图标
                OverlayOptions oop = new MarkerOptions().position(lat).icon(markerCar)
                        .zIndex(9).draggable(false).title(result.getCarNumber()).extraInfo(bundle);

                markerCarsOpList.add(oop);
            }
        }
    }


    @Click(R.id.goods)
    void showGoodsMarker() {
        // Clears first, so the map then shows only goods markers; the car and all handlers follow
        // the same pattern.
        clearMarker();
        initGoodsOverlay();
    }

    @Click(R.id.car)
    void showCarMarker() {
        clearMarker();
        initCarOverlay();
    }

    @Click(R.id.all)
    void showAllMarker() {
        clearMarker();
        initOverlay();
    }

    /**
     * 清除所有marker
     */
    void clearMarker() {
        // BaiduMap.clear removes every overlay on the map, including an open info window, not only
        // the markers this class tracked.
        mBaiduMap.clear();
        goodsMarker.clear();
        carsMarker.clear();
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newLatLng(ll);
                mBaiduMap.animateMapStatus(u);

            }
            // Stops after one accepted fix, so each start of the client triggers a single marker
            // query, not one per scan interval.
            mLocClient.stop();
            // 取货物和车的信息，并在地图上撒点货物和车
            queryMarkerList(location.getLatitude(), location.getLongitude());
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


    /**
     * 地图标记监听
     */
    public class MyMarkerClickListener implements
            BaiduMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker marker) {

            // 在这里区分是哪一个Marker是从Bundle中配置的
            final GoodsEntity goodsEntity = (GoodsEntity) marker.getExtraInfo()
                    .get("goodsResult");
            // 区分车和货物的信息
            final CarEntity carEntity = (CarEntity) marker.getExtraInfo().get(
                    "carsResult");

            InfoWindow mInfoWindow;
            // infowindow
            // 加载dialog的布局
            final View infoWindow = getLayoutInflater().inflate(
                    R.layout.activity_baidu_map_infowindow, null);

            // The info window view is inflated fresh on each tap and is not reused.
            final TextView startPlace = (TextView) infoWindow
                    .findViewById(R.id.start_place);
            final TextView endPlace = (TextView) infoWindow
                    .findViewById(R.id.end_place);
            // 加载一下自定义背景
            infoWindow.setBackgroundResource(R.drawable.popup);

            // 设置透明
            infoWindow.getBackground().setAlpha(150);

            TextView title = (TextView) infoWindow
                    .findViewById(R.id.marker_title);
            Button button = (Button) infoWindow
                    .findViewById(R.id.marker_showDetail);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The entity's id is passed under "id", and GetClassUtil.get chooses which
                    // detail activity class to start.
                    if (goodsEntity != null) {
                        intent.putExtra("id", goodsEntity.getId());
                        intent.setClass(MapActivity.this, GetClassUtil.get(GoodsDetailActivity.class));
                        startActivity(intent);
                    } else {
                        intent.putExtra("id", carEntity.getId());
                        intent.setClass(MapActivity.this, GetClassUtil.get(CarDetailActivity.class));
                        startActivity(intent);
                    }
                }
            });
            String sPlace = null;
            String ePlace = null;
            String name = null;

            // Goods show their name as title, and trucks show their plate number; both show start
            // and end places.
            if (goodsEntity != null) {
                sPlace = goodsEntity.getStartPlace();
                ePlace = goodsEntity.getEndPlace();
                name = goodsEntity.getGoodsName();
            } else {
                sPlace = carEntity.getStartPlace();
                ePlace = carEntity.getEndPlace();
                name = carEntity.getCarNumber();
            }
            // 标题设定
            title.setText(name);
            // 起始地设定
            startPlace.setText("起始地：" + sPlace);
            // 目的地设定
            endPlace.setText("目的地：" + ePlace);


            // 布局
            LatLng ll = marker.getPosition();
            // The marker's position is turned into a screen point, moved up 47 pixels and turned
            // back into map coordinates, and the window also gets a y offset of -47.
            Point p = mBaiduMap.getProjection().toScreenLocation(ll);
            p.y -= 47;
            LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
            mInfoWindow = new InfoWindow(infoWindow, llInfo, -47);

            mBaiduMap.showInfoWindow(mInfoWindow);

            // Returning true marks the tap as handled by this listener.
            return true;
        }
    }
}
