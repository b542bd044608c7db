/*
 * Hosts the guide view that BNRouteGuideManager creates, keeps itself in
 * BNMainActivity.activityList while alive, and finishes itself when guidance ends.
 */
package com.dh.wlzn.mellavik.activity.moreservices;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

/**
 * The turn-by-turn guide screen opened by BNMainActivity once a route is planned.
 */
public class BNDemoGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added to the shared static list here and removed in onDestroy, so the list's entries
        // track live instances of this screen.
        BNMainActivity.activityList.add(this);
        setContentView(BNRouteGuideManager.getInstance().onCreate(this, new BNRouteGuideManager.OnNavigationListener() {
            @Override
            public void onNaviGuideEnd() {
                finish();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // The manager's teardown and the list removal both happen before super.onDestroy.
        BNRouteGuideManager.getInstance().onDestroy();
        BNMainActivity.activityList.remove(this);
        super.onDestroy();
    }
}
