package com.dh.wlzn.mellavik.service.commonService;

import com.baidu.location.BDLocation;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.lbs.BaiduLocation;

import java.util.HashMap;
import java.util.Map;

/**
 * Started after a login: locates the device once and reports its position.
 */
public class ReportLocationService {

    public void startLocation() {
        new BaiduLocation().start(new BaiduLocation.LocationCallBack() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                final Map<String, Object> params = new HashMap<>();
                params.put("Latitude", bdLocation.getLatitude());
                params.put("Longitude", bdLocation.getLongitude());
                // The location callback runs on the main thread, the request must not.
                new Thread() {
                    @Override
                    public void run() {
                        HttpUtils.doPost(RequestHttpUtil.reportLocationUrl, params);
                    }
                }.start();
            }
        });
    }
}
