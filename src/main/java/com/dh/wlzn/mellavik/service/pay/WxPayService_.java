/*
 * Holds a WxPayService obtained via getInstance_; init_ is empty because the parent has no
 * injected fields, so rebind only replaces context_.
 */
package com.dh.wlzn.mellavik.service.pay;

import android.content.Context;

public final class WxPayService_
    extends WxPayService
{

    private Context context_;

    private WxPayService_(Context context) {
        context_ = context;
        init_();
    }

    public static WxPayService_ getInstance_(Context context) {
        return new WxPayService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
