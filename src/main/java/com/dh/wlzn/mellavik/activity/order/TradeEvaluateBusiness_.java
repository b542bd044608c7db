/*
 * Subclass that wires TradeEvaluateBusiness. getInstance_ builds a new instance on each call, and
 * init_ injects a TradeService_ and the context. rebind repeats that injection with another
 * context. handleResult is overridden so that the parent method runs on the UI thread.
 */
package com.dh.wlzn.mellavik.activity.order;

import android.content.Context;

import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import org.androidannotations.api.UiThreadExecutor;

public final class TradeEvaluateBusiness_
    extends TradeEvaluateBusiness
{

    private Context context_;

    private TradeEvaluateBusiness_(Context context) {
        context_ = context;
        init_();
    }

    public static TradeEvaluateBusiness_ getInstance_(Context context) {
        return new TradeEvaluateBusiness_(context);
    }

    private void init_() {
        tradeService = TradeService_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void handleResult(final String var) {
        // Posts the parent method to the main thread with zero delay, so callers from background
        // threads can touch views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TradeEvaluateBusiness_.super.handleResult(var);
            }

        }
        , 0L);
    }

}
