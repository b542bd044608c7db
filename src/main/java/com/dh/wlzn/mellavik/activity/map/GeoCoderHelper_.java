/*
 * Subclass of GeoCoderHelper holding a Context; getInstance_ returns a new instance on every call,
 * rebind swaps the stored context, and init_ does nothing.
 */
package com.dh.wlzn.mellavik.activity.map;

import android.content.Context;

public final class GeoCoderHelper_
        extends GeoCoderHelper
{

    private Context context_;

    private GeoCoderHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static GeoCoderHelper_ getInstance_(Context context) {
        return new GeoCoderHelper_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
