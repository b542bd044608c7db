/*
 * getInstance_ returns a new instance on each call that holds the given Context. rebind replaces
 * it and reruns init_, which is empty.
 */
package com.mellavik.service.truckService;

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
