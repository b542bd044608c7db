/*
 * Thin wrappers over Toast; showShort forwards to show with Toast.LENGTH_SHORT, which builds and
 * displays the toast at once.
 */
package com.dh.wlzn.mellavik.common.utils;

import android.content.Context;
import android.widget.Toast;

/** Toasts. */
public class T {

    public static void show(Context context, CharSequence message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showShort(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }
}
