/*
 * GoodsService subclass built by getInstance_ that sets the inherited context from the given
 * Context. It makes showToast post the parent implementation to the UI thread, so list methods can
 * report a status from a background thread.
 */
package com.dh.wlzn.mellavik.service.goodsService;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class GoodsService_
    extends GoodsService
{

    private Context context_;

    private GoodsService_(Context context) {
        context_ = context;
        init_();
    }

    public static GoodsService_ getInstance_(Context context) {
        return new GoodsService_(context);
    }

    private void init_() {
        context = context_;
    }

    @Override
    void showToast(final String text) {
        // Wraps the parent call in a Runnable posted with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GoodsService_.super.showToast(text);
            }
        }, 0L);
    }

    /**
     * Replaces the Context and reapplies it to the inherited field read by showToast.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
