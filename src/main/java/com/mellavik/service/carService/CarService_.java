/*
 * Subclass obtained through getInstance_ that keeps the given Context and copies it into the
 * injected context field in init_. It also overrides showMsg to post the toast onto the main
 * looper. rebind swaps the Context and reruns init_, so later toasts use the new one.
 */
package com.mellavik.service.carService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class CarService_
    extends CarService
{

    private Context context_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private CarService_(Context context) {
        context_ = context;
        init_();
    }

    public static CarService_ getInstance_(Context context) {
        return new CarService_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void showMsg(final String msg) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CarService_.super.showMsg(msg);
            }

        });
    }

}
