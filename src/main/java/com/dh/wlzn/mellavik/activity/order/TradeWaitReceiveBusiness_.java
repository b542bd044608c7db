/*
 * Subclass that supplies the injected fields and the main-thread dispatch. getInstance_ builds a
 * new instance for a Context, and init_ sets context and a TradeService_ for it. showResult and
 * refreshResult are overridden to post the parent's body to the main thread. rebind swaps the
 * Context and reruns init_, which also replaces tradeService.
 */
package com.dh.wlzn.mellavik.activity.order;

import android.content.Context;

import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import org.androidannotations.api.UiThreadExecutor;

public final class TradeWaitReceiveBusiness_
        extends TradeWaitReceiveBusiness {

    private Context context_;

    private TradeWaitReceiveBusiness_(Context context) {
        context_ = context;
        init_();
    }

    public static TradeWaitReceiveBusiness_ getInstance_(Context context) {
        return new TradeWaitReceiveBusiness_(context);
    }

    private void init_() {
        tradeService = TradeService_.getInstance_(context_);
        context = context_;
    }

    @Override
    void showResult(final String result) {
        // Posted through UiThreadExecutor with an empty id and zero delay. The parent body then
        // runs on the main thread, not on the caller's thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TradeWaitReceiveBusiness_.super.showResult(result);
            }
        }, 0L);

    }

    @Override
    void refreshResult(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TradeWaitReceiveBusiness_.super.refreshResult(result);
            }
        }, 0L);

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
