/*
 * Subclass of TruckService that getInstance_ builds anew on every call; it stores the given
 * Context, which rebind replaces, and init_ is empty.
 */
package com.dh.wlzn.mellavik.service.truckService;

import android.content.Context;

public final class TruckService_
    extends TruckService
{

    private Context context_;

    private TruckService_(Context context) {
        context_ = context;
        init_();
    }

    public static TruckService_ getInstance_(Context context) {
        return new TruckService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
