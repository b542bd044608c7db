/*
 * Concrete subclass of InsuranceService. It holds a Context, copies it into the parent's context
 * field, and routes showMsg through a Handler on the main looper, so the parent's display code
 * runs on the UI thread.
 */
package com.mellavik.service.insuranceService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InsuranceService_
        extends InsuranceService
{

    private Context context_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private InsuranceService_(Context context) {
        context_ = context;
        init_();
    }

    public static InsuranceService_ getInstance_(Context context) {
        return new InsuranceService_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Replaces the stored context; init_ then copies it into the parent field again, so showMsg
     * uses the new one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void showMsg(final String msg) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                InsuranceService_.super.showMsg(msg);
            }
        });
    }

}
