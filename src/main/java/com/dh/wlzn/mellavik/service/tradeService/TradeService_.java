/*
 * Subclass of TradeService that getInstance_ builds anew on every call. init_ copies the given
 * Context into the injected context field, and rebind swaps it. showToast is overridden to post
 * the base implementation to the main thread through UiThreadExecutor, with zero delay.
 */
package com.dh.wlzn.mellavik.service.tradeService;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class TradeService_
    extends TradeService
{

    private Context context_;

    private TradeService_(Context context) {
        context_ = context;
        init_();
    }

    public static TradeService_ getInstance_(Context context) {
        return new TradeService_(context);
    }

    private void init_() {
        context = context_;
    }

    @Override
    void showToast(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TradeService_.super.showToast(msg);
            }

        }
        , 0L);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
