/*
 * Reports whether any network is connected and opens the system wireless settings.
 */
package com.dh.wlzn.mellavik.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Network state for the launch screen.
 */
public class NetUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the system network settings.
     */
    public static void openSetting(Activity activity) {
        // The settings screen is started from the given activity, so Back returns the user to it.
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
