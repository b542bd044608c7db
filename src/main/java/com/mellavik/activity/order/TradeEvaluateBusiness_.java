/*
 * Generated subclass that wires TradeEvaluateBusiness. The private constructor and rebind both
 * store a context and run init_, which creates the TradeService bean and sets the inherited
 * context. getInstance_ returns a new instance on every call, and paySuccess is reposted to the
 * main thread.
 */
package com.mellavik.activity.order;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mellavik.service.tradeService.TradeService_;

public final class TradeEvaluateBusiness_
    extends TradeEvaluateBusiness
{

    private Context context_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private TradeEvaluateBusiness_(Context context) {
        context_ = context;
        init_();
    }

    public static TradeEvaluateBusiness_ getInstance_(Context context) {
        return new TradeEvaluateBusiness_(context);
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
    public void paySuccess(final String str) {
        // Posting means the parent body runs later, after this call has returned.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TradeEvaluateBusiness_.super.paySuccess(str);
            }
        });
    }

}
