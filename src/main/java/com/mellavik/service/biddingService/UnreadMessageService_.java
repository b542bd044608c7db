/*
 * Subclass that getInstance_ creates anew for each call, keeping the supplied Context. rebind
 * swaps in another Context and calls the empty init_ again.
 */
package com.mellavik.service.biddingService;

import android.content.Context;

public final class UnreadMessageService_
    extends UnreadMessageService
{

    private Context context_;

    private UnreadMessageService_(Context context) {
        context_ = context;
        init_();
    }

    public static UnreadMessageService_ getInstance_(Context context) {
        return new UnreadMessageService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
