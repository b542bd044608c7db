// Stand-in for the Baidu navigation SDK's guide screen manager (outside SDK, not available here).
// Its native engine cannot draw the map or speak here: the guide view shows the planned route in
// plain text, its places from start to end and its length in a straight line.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class BNRouteGuideManager {
    private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();

    public static BNRouteGuideManager getInstance() {
        return INSTANCE;
    }

    public View onCreate(Activity activity, OnNavigationListener listener) {
        List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().route;
        StringBuilder places = new StringBuilder();
        double km = 0;
        for (int i = 0; i < route.size(); i++) {
            BNRoutePlanNode n = route.get(i);
            places.append(i == 0 ? "" : " → ").append(n.name);
            if (i > 0) {
                km += distance(route.get(i - 1), n);
            }
        }
        TextView view = new TextView(activity);
        view.setText(places + "\n直线距离约" + Math.round(km) + "公里");
        return view;
    }

    /** Great-circle distance in km. */
    private static double distance(BNRoutePlanNode a, BNRoutePlanNode b) {
        double la = Math.toRadians(a.latitude), lb = Math.toRadians(b.latitude);
        double c = Math.sin(la) * Math.sin(lb) + Math.cos(la) * Math.cos(lb) * Math.cos(Math.toRadians(b.longitude - a.longitude));
        return 6371 * Math.acos(Math.min(1, c));
    }

    public void onDestroy() {
    }

    public interface OnNavigationListener {
        void onNaviGuideEnd();
    }
}
