/*
 * Factory subclass of WeiquanService: getInstance_ builds a new instance that keeps the Context on
 * each call, and rebind replaces it and reruns init_, which is empty.
 */
package com.dh.wlzn.mellavik.service.userService;

import android.content.Context;

public final class WeiquanService_ extends WeiquanService {
    private Context context_;

    private WeiquanService_(Context context) {
        context_ = context;
        init_();
    }

    public static WeiquanService_ getInstance_(Context context) {
        return new WeiquanService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
