/*
 * EnterpriseService subclass made by getInstance_ that copies the Context into the inherited
 * context field. It reroutes showToast onto the UI thread, so the network methods may call it from
 * any thread.
 */
package com.dh.wlzn.mellavik.service.enterprise;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class EnterpriseService_
    extends EnterpriseService
{

    private Context context_;

    private EnterpriseService_(Context context) {
        context_ = context;
        init_();
    }

    public static EnterpriseService_ getInstance_(Context context) {
        return new EnterpriseService_(context);
    }

    private void init_() {
        context = context_;
    }

    @Override
    void showToast(final String text) {
        // Posts the parent toast in a Runnable with zero delay instead of showing it directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EnterpriseService_.super.showToast(text);
            }
        }, 0L);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
