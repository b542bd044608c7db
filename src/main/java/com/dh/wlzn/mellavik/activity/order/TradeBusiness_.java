/*
 * Extends TradeBusiness to supply its TradeService and context. Four contract and order operations
 * run on a background executor, and showResult runs on the UI thread. The private constructor
 * means instances come only from getInstance_, and each call creates a new one. rebind swaps in
 * another context and fetches tradeService again for it.
 */
package com.dh.wlzn.mellavik.activity.order;

import android.content.Context;

import com.dh.wlzn.mellavik.entity.contract.Contract;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class TradeBusiness_
    extends TradeBusiness {
    
    /**
     * Kept here and copied into the inherited context field by init_.
     */
    private Context context_;
    
    private TradeBusiness_(Context context) {
        context_ = context;
        init_();
    }
    
    public static TradeBusiness_ getInstance_(Context context) {
        // Nothing is cached; each call returns a new instance bound to the given context.
        return new TradeBusiness_(context);
    }
    
    private void init_() {
        // The service is obtained for the same context that is stored next.
        tradeService = TradeService_.getInstance_(context_);
        context = context_;
    }
    
    @Override
    void cancelContract(final int contractId) {
        // Returns immediately, and the superclass method runs later on a background thread. A
        // Throwable goes to the default uncaught-exception handler, and sendCreateContract,
        // cancelOrder and confirmContract are wrapped the same way.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    TradeBusiness_.super.cancelContract(contractId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
    
    @Override
    void sendCreateContract(final Contract contract) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    TradeBusiness_.super.sendCreateContract(contract);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
    
    @Override
    void cancelOrder(final String orderId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    TradeBusiness_.super.cancelOrder(orderId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
    
    @Override
    void showResult(final String message) {
        // Whichever thread calls it, the superclass method runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TradeBusiness_.super.showResult(message);
            }
        }, 0L);
    }
    
    @Override
    void confirmContract(final String contractId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    TradeBusiness_.super.confirmContract(contractId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
    
    public void rebind(Context context) {
        // Updates both context fields and replaces tradeService with an instance for the new
        // context.
        context_ = context;
        init_();
    }
    
}
