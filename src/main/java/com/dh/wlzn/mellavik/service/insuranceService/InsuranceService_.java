/*
 * Subclass of InsuranceService, built only through getInstance_. It keeps the Context in context_,
 * copies it into the inherited context field in init_, and overrides showToast to run the parent's
 * body through UiThreadExecutor with zero delay.
 */
package com.dh.wlzn.mellavik.service.insuranceService;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class InsuranceService_
    extends InsuranceService
{

    private Context context_;

    private InsuranceService_(Context context) {
        context_ = context;
        init_();
    }

    public static InsuranceService_ getInstance_(Context context) {
        return new InsuranceService_(context);
    }

    private void init_() {
        context = context_;
    }

    @Override
    void showToast(final String str) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                InsuranceService_.super.showToast(str);

            }

        }
        , 0);
    }

    /**
     * Swaps the Context after construction; init_ runs again so the inherited context field
     * follows context_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
