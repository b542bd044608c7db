/*
 * DedicatedlineService subclass created through getInstance_. It keeps the given Context in
 * context_, but the parent declares no context field, so init_ has nothing to set.
 */
package com.dh.wlzn.mellavik.service.dedicatedline;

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
