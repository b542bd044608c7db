/*
 * Wraps PaywordService with a static factory: every getInstance_ call builds a new instance that
 * holds the given Context, and rebind swaps that Context and reruns init_, which does nothing
 * here.
 */
package com.dh.wlzn.mellavik.service.userService;

import android.content.Context;

public final class PaywordService_ extends PaywordService {
    private Context context_;

    private PaywordService_(Context context) {
        context_ = context;
        init_();
    }

    public static PaywordService_ getInstance_(Context context) {
        return new PaywordService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
