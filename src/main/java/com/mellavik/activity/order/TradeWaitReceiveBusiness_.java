/*
 * Wires TradeWaitReceiveBusiness at run time. getInstance_ builds a new instance on each call, and
 * init_ fills the inherited context and service from a single Context. rebind repeats that wiring
 * for a new Context.
 */
package com.mellavik.activity.order;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mellavik.service.tradeService.TradeService_;

public final class TradeWaitReceiveBusiness_ extends TradeWaitReceiveBusiness {
    private Context context_;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private TradeWaitReceiveBusiness_(Context context) {
        context_ = context;
        init_();
    }

    public static TradeWaitReceiveBusiness_ getInstance_(Context context) {
        return new TradeWaitReceiveBusiness_(context);
    }

    private void init_() {
        service = TradeService_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void paySuccess(final String message) {
        // The parent body runs later, even when this is called on the main thread. update() has
        // therefore not run when this method returns.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                TradeWaitReceiveBusiness_.super.paySuccess(message);
            }
        });
    }

    @Override
    public void backSuccess(final String message) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                TradeWaitReceiveBusiness_.super.backSuccess(message);
            }
        });
    }
}
