/*
 * Subclass of ReceiveGoodsService that getInstance_ builds anew on every call; it stores the given
 * Context, which rebind replaces, and its init_ is empty.
 */
package com.dh.wlzn.mellavik.service.receiveGoodsService;

import android.content.Context;

public final class ReceiveGoodsService_
    extends ReceiveGoodsService
{

    private Context context_;

    private ReceiveGoodsService_(Context context) {
        context_ = context;
        init_();
    }

    public static ReceiveGoodsService_ getInstance_(Context context) {
        return new ReceiveGoodsService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
