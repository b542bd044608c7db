/*
 * Factory subclass of TransAccountService: each getInstance_ call returns a fresh instance storing
 * the Context, and rebind swaps it in and reruns the empty init_ hook.
 */
package com.dh.wlzn.mellavik.service.userService;

import android.content.Context;

public final class TransAccountService_ extends TransAccountService {
    private Context context_;

    private TransAccountService_(Context context) {
        context_ = context;
        init_();
    }

    public static TransAccountService_ getInstance_(Context context) {
        return new TransAccountService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
