// Stand-in for the Umeng update SDK (outside SDK, not available here). The check always answers
// "no update" (status 1) on the main looper, after the caller has finished its current step.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener updateListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
    }

    public static void silentUpdate(Context context) {
        final UmengUpdateListener listener = updateListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(1, null);
            }
        });
    }

    /** Never reached: there is never an update to show. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
