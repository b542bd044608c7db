/*
 * Subclass of DedicatedlineModel built through getInstance_ with an Android Context, which it
 * keeps in context_; rebind swaps in a new Context, and init_ does nothing here.
 */
package com.dh.wlzn.mellavik.model.dedicatedline;

import android.content.Context;

public final class DedicatedlineModel_
    extends DedicatedlineModel
{

    private Context context_;

    private DedicatedlineModel_(Context context) {
        context_ = context;
        init_();
    }

    public static DedicatedlineModel_ getInstance_(Context context) {
        return new DedicatedlineModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
