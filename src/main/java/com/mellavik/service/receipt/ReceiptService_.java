/*
 * Subclass of ReceiptService created through getInstance_ with a Context, which it stores and can
 * rebind; init_ sets nothing.
 */
package com.mellavik.service.receipt;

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
