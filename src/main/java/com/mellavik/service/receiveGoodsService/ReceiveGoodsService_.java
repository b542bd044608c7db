/*
 * The static factory builds a fresh instance on every call and keeps the given Context in
 * context_. rebind swaps that Context and reruns init_, which is empty, so no shown code reads
 * context_.
 */
package com.mellavik.service.receiveGoodsService;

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
