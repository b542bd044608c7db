/*
 * Subclass of Sfservice, created through getInstance_. init_ copies the stored Context into the
 * inherited context field, and the showToast override posts the parent's showToast to the UI
 * thread through UiThreadExecutor with zero delay.
 */
package com.dh.wlzn.mellavik.service.pay;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class Sfservice_
    extends Sfservice
{

    private Context context_;

    private Sfservice_(Context context) {
        context_ = context;
        init_();
    }

    public static Sfservice_ getInstance_(Context context) {
        return new Sfservice_(context);
    }

    private void init_() {
        context = context_;
    }

    @Override
    void showToast(final String str) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                Sfservice_.super.showToast(str);
            }

        }
        , 0);
    }

    /**
     * init_ runs again so the inherited context field follows the new Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
