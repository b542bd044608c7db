/*
 * Subclass of WeiquanService holding a Context. getInstance_ creates a new instance each call, and
 * rebind replaces the Context while init_ does nothing.
 */
package com.mellavik.service.userService;

import android.content.Context;

public final class WeiquanService_
    extends WeiquanService
{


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
