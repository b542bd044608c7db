// Stand-in for the Baidu navigation SDK's guide screen manager (outside SDK, not available here).
// Its native engine cannot run here: the guide view is an empty view.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.View;

public class BNRouteGuideManager {
    private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();

    public static BNRouteGuideManager getInstance() {
        return INSTANCE;
    }

    public View onCreate(Activity activity, OnNavigationListener listener) {
        return new View(activity);
    }

    public void onDestroy() {
    }

    public interface OnNavigationListener {
        void onNaviGuideEnd();
    }
}
