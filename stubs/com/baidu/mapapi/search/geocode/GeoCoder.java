// Stand-in for the Baidu search SDK's geocoder (outside SDK, not available here). Baidu's servers
// cannot be reached, so it knows the places of the app's own city data (the areas in res/raw/city,
// which holds no positions; the backend stand-in's area list holds the same areas) with their
// positions: each area's centre in Baidu's coordinates (bd09ll, to 0.01 degree; a province at its
// capital; the figures of the backend stand-in's area list). A query answers the most local of
// these areas named in its city and address (a district before its city, a city before its
// province), or "not found". A reverse query answers the address of the nearest of these areas
// (the most local one where centres coincide) as its names from the province down ("广东省广州市
// 天河区", "北京市朝阳区"), or "not found" farther than NEAR_KM from all of them. Answers come on
// the main looper, after the caller has finished its step.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {
    /** Area code, name, longitude, latitude. */
    private static final Object[][] PLACES = {
            { 110000, "北京", 116.40, 39.90 }, { 110100, "北京市", 116.40, 39.90 },
            { 110101, "东城区", 116.42, 39.93 }, { 110105, "朝阳区", 116.44, 39.92 },
            { 110108, "海淀区", 116.30, 39.96 },
            { 310000, "上海", 121.47, 31.23 }, { 310100, "上海市", 121.47, 31.23 },
            { 310101, "黄浦区", 121.49, 31.23 }, { 310115, "浦东新区", 121.54, 31.22 },
            { 420000, "湖北省", 114.31, 30.59 }, { 420100, "武汉市", 114.31, 30.59 },
            { 420103, "江汉区", 114.27, 30.60 }, { 420111, "洪山区", 114.34, 30.50 },
            { 440000, "广东省", 113.27, 23.13 }, { 440100, "广州市", 113.26, 23.13 },
            { 440104, "越秀区", 113.27, 23.13 }, { 440106, "天河区", 113.36, 23.12 },
            { 440300, "深圳市", 114.06, 22.54 }, { 440304, "福田区", 114.05, 22.54 },
            { 440305, "南山区", 113.93, 22.53 },
    };

    /** How far (km) from an area's centre a reverse query still finds it. */
    private static final double NEAR_KM = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /** 3 for a district, 2 for a city, 1 for a province (from the area code). */
    private static int level(int code) {
        return code % 100 != 0 ? 3 : code % 10000 != 0 ? 2 : 1;
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Drops the answers not yet delivered and the listener. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public boolean geocode(GeoCodeOption option) {
        final OnGetGeoCoderResultListener l = listener;
        String text = option.city + " " + option.address;
        Object[] found = null;
        for (Object[] p : PLACES) {
            if (text.contains((String) p[1]) && (found == null || level((Integer) p[0]) > level((Integer) found[0]))) {
                found = p;
            }
        }
        final GeoCodeResult result = new GeoCodeResult(found == null ? null : new LatLng((Double) found[3], (Double) found[2]), option.address);
        return handler.post(new Runnable() {
            @Override
            public void run() {
                l.onGetGeoCodeResult(result);
            }
        });
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener l = listener;
        LatLng at = option.location;
        Object[] found = null;
        double nearest = NEAR_KM;
        for (Object[] p : PLACES) {
            double km = 111.2 * Math.hypot((Double) p[3] - at.latitude, ((Double) p[2] - at.longitude) * Math.cos(Math.toRadians(at.latitude)));
            if (km < nearest || km == nearest && found != null && level((Integer) p[0]) > level((Integer) found[0])) {
                found = p;
                nearest = km;
            }
        }
        // the area's names from its province down, a name left out where the next one repeats it (北京, 北京市)
        String address = null;
        for (Object[] p : PLACES) {
            int code = (Integer) p[0];
            if (found != null && (code == (Integer) found[0] / 10000 * 10000 || code == (Integer) found[0] / 100 * 100 || code == (Integer) found[0])) {
                address = address == null || ((String) p[1]).startsWith(address) ? (String) p[1] : address + p[1];
            }
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address);
        return handler.post(new Runnable() {
            @Override
            public void run() {
                l.onGetReverseGeoCodeResult(result);
            }
        });
    }
}
