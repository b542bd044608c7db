/*
 * Fills in the injected fields of TradeWaitPayBusiness and gives its annotated methods their
 * threads. getInstance_ builds a new instance on every call, and init_ sets context and a
 * TradeService_ for the given Context. payPrice and backPrice are queued on BackgroundExecutor,
 * while paySuccess and backSuccess are posted to a main-looper Handler, so the parent's result
 * handling runs on the UI thread.
 */
package com.mellavik.activity.order;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mellavik.service.tradeService.TradeService_;

import org.androidannotations.api.BackgroundExecutor;

public final class TradeWaitPayBusiness_
    extends TradeWaitPayBusiness
{

    private Context context_;
    /**
     * Bound to the main looper when it is built, so anything posted to it runs on the UI thread
     * whichever thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private TradeWaitPayBusiness_(Context context) {
        context_ = context;
        init_();
    }

    public static TradeWaitPayBusiness_ getInstance_(Context context) {
        return new TradeWaitPayBusiness_(context);
    }

    private void init_() {
        service = TradeService_.getInstance_(context_);
        context = context_;
    }

    /**
     * Swaps the Context and runs init_ again, which also fetches a new TradeService_ for that
     * Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void backSuccess(final String state) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TradeWaitPayBusiness_.super.backSuccess(state);
            }
        });
    }

    @Override
    public void paySuccess(final String state) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TradeWaitPayBusiness_.super.paySuccess(state);
            }
        });
    }

    @Override
    public void payPrice(final int orderId, final String payPassword) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                // Any Throwable from the parent's request is handed to the default
                // uncaught-exception handler on the executor thread.
                try {
                    TradeWaitPayBusiness_.super.payPrice(orderId, payPassword);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void backPrice(final int orderId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TradeWaitPayBusiness_.super.backPrice(orderId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
