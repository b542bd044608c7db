/*
 * Holds a NewInsuranceService obtained through getInstance_. It keeps the Context in context_, but
 * init_ has nothing to copy because the parent declares no injected fields.
 */
package com.dh.wlzn.mellavik.service.insuranceService;

import android.content.Context;

public final class NewInsuranceService_
        extends NewInsuranceService
{

    private Context context_;

    private NewInsuranceService_(Context context) {
        context_ = context;
        init_();
    }

    public static NewInsuranceService_ getInstance_(Context context) {
        return new NewInsuranceService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
