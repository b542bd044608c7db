/*
 * Creates GetcarUser instances through getInstance_ and stores the given Context in context_.
 * init_ is empty, so rebind only replaces that Context.
 */
package com.dh.wlzn.mellavik.service.carService;

import android.content.Context;

public final class GetcarUser_
        extends GetcarUser {

    private Context context_;

    private GetcarUser_(Context context) {
        context_ = context;
        init_();
    }

    public static GetcarUser_ getInstance_(Context context) {
        return new GetcarUser_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
