/*
 * Sets up the app-wide services once per process and publishes them through static fields, so any
 * screen can reach the Volley queue, the WeChat API and the application context without passing
 * them around. These statics stay null until onCreate has run.
 */
package com.dh.wlzn.mellavik.activity;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.dh.wlzn.mellavik.common.utils.lbs.BaiduLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;

public class App extends Application {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private static Context context;
    public static RequestQueue queues;
    public static IWXAPI wxapi;
    /** Set to 2 by the auth screens once an auth request was sent. */
    public static int Mainstate;
    /** Kept by ConnectionChangeReceiver. */
    public static boolean isNetworkAvailable = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because every initializer below takes this context.
        context = getApplicationContext();
        queues = Volley.newRequestQueue(context);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        // The same id goes to the factory and to registerApp; true asks the SDK to check the app
        // signature.
        wxapi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        wxapi.registerApp(WX_APP_ID);
        SDKInitializer.initialize(context);
        JPushInterface.init(context);
        BaiduLocation.startLocation();
    }

    public static Context getContext() {
        return context;
    }
}
