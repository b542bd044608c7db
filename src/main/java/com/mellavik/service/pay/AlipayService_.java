/*
 * Subclass of AlipayService created through getInstance_ with a Context, which it keeps and can
 * rebind; init_ sets nothing.
 */
package com.mellavik.service.pay;

import android.content.Context;

public final class AlipayService_
    extends AlipayService
{

    private Context context_;

    private AlipayService_(Context context) {
        context_ = context;
        init_();
    }

    public static AlipayService_ getInstance_(Context context) {
        return new AlipayService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
