/*
 * Requests a Baidu location fix and either records the located city in shared preferences or hands
 * the raw result to a caller. The two static starters share one static LocationClient. Each stops
 * any previous client, builds a new one, registers its own listener, applies the options from
 * InitLocation and starts it, and that listener stops the shared client after its first result.
 * The instance method start uses its own client and forwards the result to a LocationCallBack
 * instead of touching preferences.
 */
package com.dh.wlzn.mellavik.common.utils.lbs;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.common.utils.SPUtils;

public class BaiduLocation {

    private static MyLocationListener mMyLocationListener;
    /**
     * Shared by both static starters, both static listeners and stopLoc; it stays null until the
     * first static start call.
     */
    private static LocationClient mLocationClient;
    LocationCallBack callback;
    LocationClient locationClient;

    public interface LocationCallBack {
        void onReceiveLocation(BDLocation bdLocation);
    }

    public static class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法
            //可获取定位相关的全部结果
            String locCity = bdLocation.getCity();
            String oldLocCity = (String) SPUtils.get(App.getContext(),"locCity","");
            Log.i("dialog", "上次定位城市" + oldLocCity);

            if (locCity != null) {
                Log.i("dialog", "当前定位城市" + locCity);
                String selectCity = (String) SPUtils.get(App.getContext(), "city", "");
                Log.i("dialog", "选择过的城市" + selectCity);
                // locCity is overwritten on every non-null result, and
                // MyLocationListenerMainFragment later compares against this stored value.
                SPUtils.put(App.getContext(), "locCity", locCity);

                // isShowChangeCity ends false only when the located city equals the stored "city".
                // Both remaining branches store true, so a stored "" with a located "" gives true,
                // and a stored "A" with a located "B" gives true as well.
                if (selectCity.equals(locCity)) {
                    SPUtils.put(App.getContext(), "isShowChangeCity", false);

                } else if (selectCity.equals("") && locCity.equals("")) {
                    SPUtils.put(App.getContext(), "isShowChangeCity", true);
                } else {
                    SPUtils.put(App.getContext(), "isShowChangeCity", true);

                }

            }

            // Stopping here means the 10000 ms scan span yields no further fixes for this client;
            // a null city still reaches this stop.
            mLocationClient.stop();

        }
    }

    /**
     * Reads mLocationClient, so it must run after the client is built and before start is called
     * on it.
     */
    private static void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");  // 设置坐标类型
        // 10 * 1000 = 10000 ms between fixes, though each listener here stops its client after the
        // first one.
        int span = 10 * 1000;

        option.setScanSpan(span);
        option.setAddrType("all");//定位结果包含地址信息
        option.setProdName("通过GPS定位我当前的位置");
        option.disableCache(true);
        option.setPriority(1);//优先使用GPS定位
        mLocationClient.setLocOption(option);
    }

    public static void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(App.getContext()); //声明LocationClient类
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);    //注册监听函数
        InitLocation();
        mLocationClient.start();
    }

    public static class MyLocationListenerMainFragment implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法
            //可获取定位相关的全部结果
            String locCity = bdLocation.getCity();
            String oldLocCity = (String) SPUtils.get(App.getContext(),"locCity","");
            Log.i("dialog", "上次定位城市" + oldLocCity);

            // Only raises isShowChangeCity and never clears it. Unlike MyLocationListener it does
            // not store locCity, so it compares against whatever startLocation last saved; with
            // nothing saved, any non-empty city sets the flag.
            if (locCity != null && !oldLocCity.equals(locCity)) {
                SPUtils.put(App.getContext(), "isShowChangeCity", true);
            }


            mLocationClient.stop();
        }
    }


    /**
     * Same sequence as startLocation, but with the listener that only compares against the saved
     * city.
     */
    public static void startLocationInMainFragment() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(App.getContext()); //声明LocationClient类
        MyLocationListenerMainFragment myLocationListenerMainFragment = new MyLocationListenerMainFragment();
        mLocationClient.registerLocationListener(myLocationListenerMainFragment);    //注册监听函数
        InitLocation();
        mLocationClient.start();
    }

    /**
     * Each call builds a fresh client in the instance field, with options matching InitLocation.
     */
    public void start(LocationCallBack callback) {
        this.callback = callback;
        locationClient = new LocationClient(App.getContext()); //声明LocationClient类
        LocationListener locationListener = new LocationListener();
        locationClient.registerLocationListener(locationListener);    //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");  // 设置坐标类型
        int span = 10 * 1000;

        option.setScanSpan(span);
        option.setAddrType("all");//定位结果包含地址信息
        option.setProdName("通过GPS定位我当前的位置");
        option.disableCache(true);
        option.setPriority(1);//优先使用GPS定位
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Stops only the static client used by startLocation and startLocationInMainFragment; the
     * client from start is stopped by its own listener.
     */
    public void stopLoc() {
        if (mLocationClient != null) {
            Log.i("reportLocationResult", "停止定位");
            mLocationClient.stop();
        }
    }

    private class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Stopped before the callback runs, so no further fixes are requested after this one.
            locationClient.stop();

            Log.i("reportLocationResult", "停止定位,发送回调位置");
            if (callback != null) {
                callback.onReceiveLocation(bdLocation);
            }
        }
    }

}
