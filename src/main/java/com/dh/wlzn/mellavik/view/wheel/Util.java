/*
 * Shows a bottom-aligned list dialog built from any list and reports the tapped position back.
 */
package com.dh.wlzn.mellavik.view.wheel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;

/**
 * Helpers of the wheel views.
 */
public class Util {

    public interface OnWheelViewClick {
        void onClick(View view, int postion);
    }

    /** A bottom list of the items' picker texts (getPickerViewText); picking one calls back its position. */
    public static void alertBottomWheelOption(Context context, ArrayList<?> list, final OnWheelViewClick listener) {
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            try {
                // Calls a public no-argument getPickerViewText on each item by reflection, so the
                // items need no shared type.
                items[i] = String.valueOf(list.get(i).getClass().getMethod("getPickerViewText").invoke(list.get(i)));
            } catch (Exception e) {
                // Any failure, including a missing method or a null item, falls back to
                // String.valueOf of the item.
                items[i] = String.valueOf(list.get(i));
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // The view is always null; which is the item's index in list.
                listener.onClick(null, which);
            }
        }).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
