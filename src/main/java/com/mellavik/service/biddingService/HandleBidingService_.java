/*
 * Subclass reached through getInstance_, which creates a new object holding the given Context on
 * each call. rebind replaces that Context and calls init_ again, which does nothing here.
 */
package com.mellavik.service.biddingService;

import android.content.Context;

public final class HandleBidingService_
    extends HandleBidingService
{

    private Context context_;

    private HandleBidingService_(Context context) {
        context_ = context;
        init_();
    }

    public static HandleBidingService_ getInstance_(Context context) {
        return new HandleBidingService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
