/*
 * Subclass that creates and wires TradeCompleteBusiness. getInstance_ returns a new instance on
 * each call, and init_ fills context and a TradeService_ instance from the given Context. rebind
 * swaps the Context and rebuilds the service. handleResult is redirected to the main thread.
 */
package com.dh.wlzn.mellavik.activity.order;

import android.content.Context;

import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import org.androidannotations.api.UiThreadExecutor;

public final class TradeCompleteBusiness_
    extends TradeCompleteBusiness
{

    private Context context_;

    private TradeCompleteBusiness_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static TradeCompleteBusiness_ getInstance_(Context context) {
        return new TradeCompleteBusiness_(context);
    }

    private void init_() {
        this.tradeService = TradeService_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void handleResult(final String result) {
        // Posts the superclass logic to the UI thread with zero delay and an empty id, so callers
        // may use any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TradeCompleteBusiness_.super.handleResult(result);
            }

        }
        , 0L);
    }

}
