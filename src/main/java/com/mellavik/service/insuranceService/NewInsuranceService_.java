/*
 * Subclass of NewInsuranceService built through getInstance_ with a Context. It stores the context
 * and can rebind it, but adds no behaviour, because init_ sets nothing.
 */
package com.mellavik.service.insuranceService;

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
