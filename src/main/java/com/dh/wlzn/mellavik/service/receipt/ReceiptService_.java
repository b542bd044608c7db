/*
 * Subclass of ReceiptService that getInstance_ builds anew on every call; it keeps the given
 * Context, which rebind replaces, and init_ does nothing.
 */
package com.dh.wlzn.mellavik.service.receipt;

import android.content.Context;

public final class ReceiptService_
    extends ReceiptService
{

    private Context context_;

    private ReceiptService_(Context context) {
        context_ = context;
        init_();
    }

    public static ReceiptService_ getInstance_(Context context) {
        return new ReceiptService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
