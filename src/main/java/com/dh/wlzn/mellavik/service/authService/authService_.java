/*
 * Creates authService instances through getInstance_ and stores the given Context in context_.
 * init_ has no body, so rebind only replaces that stored Context.
 */
package com.dh.wlzn.mellavik.service.authService;

import android.content.Context;

public final class authService_
        extends authService {

    private Context context_;

    private authService_(Context context) {
        context_ = context;
        init_();
    }

    public static authService_ getInstance_(Context context) {
        return new authService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
