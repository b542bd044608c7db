// Stand-in for the Baidu navigation SDK (outside SDK, not available here). Its native engine and
// voice cannot run here: init starts the stand-in engine (no key is checked), and a route plan
// between two or more points, once the engine has started, becomes the route the guide screen
// shows (BNRouteGuideManager) and goes on to the navigator; without the engine, or with fewer
// points, the plan fails. The planner answers on the main looper, as the engine does.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {
    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
    private boolean started;
    /** The last planned route, start first. */
    List<BNRoutePlanNode> route = new ArrayList<BNRoutePlanNode>();

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener, Object ttsCallback) {
        listener.initStart();
        started = true;
        listener.initSuccess();
    }

    public boolean launchNavigator(Activity activity, final List<BNRoutePlanNode> nodes, int preference, boolean realGps, final RoutePlanListener listener) {
        final boolean planned = started && nodes.size() >= 2;
        if (planned) {
            route = new ArrayList<BNRoutePlanNode>(nodes);
        }
        return new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (planned) {
                    listener.onJumpToNavigator();
                } else {
                    listener.onRoutePlanFailed();
                }
            }
        });
    }

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }
}
