package com.dh.wlzn.mellavik.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /** The app's versionName, or null if the package cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
