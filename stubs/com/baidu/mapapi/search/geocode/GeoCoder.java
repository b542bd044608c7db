// Stand-in for the Baidu search SDK's geocoder (outside SDK, not available here). Baidu's servers
// cannot be reached: each query is answered "not found" on the main looper, after the caller has
// finished its current step.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final OnGetGeoCoderResultListener l = listener;
        return handler.post(new Runnable() {
            @Override
            public void run() {
                l.onGetGeoCodeResult(new GeoCodeResult());
            }
        });
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener l = listener;
        return handler.post(new Runnable() {
            @Override
            public void run() {
                l.onGetReverseGeoCodeResult(new ReverseGeoCodeResult());
            }
        });
    }
}
