/*
 * Builds CarService instances through getInstance_ and copies the given Context into the inherited
 * context field. It also routes showToast onto the UI thread.
 */
package com.dh.wlzn.mellavik.service.carService;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class CarService_
        extends CarService {

    private Context context_;

    private CarService_(Context context) {
        context_ = context;
        init_();
    }

    public static CarService_ getInstance_(Context context) {
        return new CarService_(context);
    }

    private void init_() {
        // rebind calls this again, so the field the parent's showToast reads always holds the
        // latest Context.
        context = context_;
    }

    @Override
    void showToast(final String result) {
        // With a delay of 0L, the parent's showToast is posted to the main thread and the calling
        // thread does not wait.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarService_.super.showToast(result);
            }
        }, 0L);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
