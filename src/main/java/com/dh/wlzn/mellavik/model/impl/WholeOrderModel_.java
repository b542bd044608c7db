/*
 * Subclass of WholeOrderModel created through getInstance_ with a Context. init_ copies that
 * Context into the inherited context field, and rebind repeats this so a new Context replaces the
 * old one.
 */
package com.dh.wlzn.mellavik.model.impl;

import android.content.Context;

public final class WholeOrderModel_
    extends WholeOrderModel
{

    private Context context_;

    private WholeOrderModel_(Context context) {
        context_ = context;
        init_();
    }

    public static WholeOrderModel_ getInstance_(Context context) {
        return new WholeOrderModel_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
