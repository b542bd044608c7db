/*
 * Creates CheckPaywordService objects bound to a Context. init_ copies the stored context_ into
 * the inherited context field, so rebind calls it again to keep the two fields in step.
 */
package com.dh.wlzn.mellavik.service.userService;

import android.content.Context;

public final class CheckPaywordService_ extends CheckPaywordService {

    private Context context_;

    private CheckPaywordService_(Context context) {
        context_ = context;
        init_();
    }

    public static CheckPaywordService_ getInstance_(Context context) {
        return new CheckPaywordService_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
