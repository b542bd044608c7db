/*
 * DedicatedlineService subclass created through getInstance_. It stores the Context in context_,
 * but init_ has no inherited field to fill.
 */
package com.dh.wlzn.mellavik.service.goodsService;

import android.content.Context;

public final class DedicatedlineService_
    extends DedicatedlineService
{

    private Context context_;

    private DedicatedlineService_(Context context) {
        context_ = context;
        init_();
    }

    public static DedicatedlineService_ getInstance_(Context context) {
        return new DedicatedlineService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
