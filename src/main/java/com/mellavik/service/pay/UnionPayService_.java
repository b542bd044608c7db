/*
 * Subclass of UnionPayService built through getInstance_ with a Context, which it stores and can
 * rebind; init_ sets nothing.
 */
package com.mellavik.service.pay;

import android.content.Context;

public final class UnionPayService_
    extends UnionPayService
{

    private Context context_;

    private UnionPayService_(Context context) {
        context_ = context;
        init_();
    }

    public static UnionPayService_ getInstance_(Context context) {
        return new UnionPayService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
