/*
 * Creates OnLineCarService instances through getInstance_ and keeps the given Context in context_.
 * Since init_ is empty, rebind only swaps that Context.
 */
package com.dh.wlzn.mellavik.service.carService;

import android.content.Context;

public final class OnLineCarService_
        extends OnLineCarService {

    private Context context_;

    private OnLineCarService_(Context context) {
        context_ = context;
        init_();
    }

    public static OnLineCarService_ getInstance_(Context context) {
        return new OnLineCarService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
