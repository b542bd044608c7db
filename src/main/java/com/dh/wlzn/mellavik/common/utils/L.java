/*
 * Gates logcat output behind one static switch. The four one-argument methods log under the fixed
 * tag TAG. The four two-argument methods use the caller's tag.
 */
package com.dh.wlzn.mellavik.common.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class L {

    /**
     * Read on every call, so changing it affects logging from that moment on.
     */
    public static boolean isDebug = true;// 是否需要打印bug，可以在application的onCreate函数里面初始化
    private static final String TAG = "way";

    // 下面四个是默认tag的函数
    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug)
            Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, msg);
    }

    /**
     * Throwing here blocks creating instances even by reflection; the class is used only through
     * its static methods.
     */
    private L() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
}
