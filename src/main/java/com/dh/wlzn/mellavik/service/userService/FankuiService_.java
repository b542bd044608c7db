/*
 * Creates FankuiService objects for a Context. getInstance_ returns a new object on each call, and
 * rebind swaps the stored context and reruns the empty init_.
 */
package com.dh.wlzn.mellavik.service.userService;

import android.content.Context;

public final class FankuiService_ extends FankuiService {

    private Context context_;

    private FankuiService_(Context context) {
        context_ = context;
        init_();
    }

    public static FankuiService_ getInstance_(Context context) {
        return new FankuiService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
