/*
 * Subclass of HttpUtils that holds an Android Context and can be rebound to another one.
 */
package com.dh.wlzn.mellavik.common.utils;

import android.content.Context;

public final class HttpUtils_
        extends HttpUtils {


    private Context context_;

    private HttpUtils_(Context context) {
        super();
        context_ = context;
        init_();
    }

    /**
     * Every call builds a new instance; nothing is cached.
     */
    public static HttpUtils_ getInstance_(Context context) {
        return new HttpUtils_(context);
    }

    private void init_() {
    }

    /**
     * Replaces the held context and runs init_ again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
