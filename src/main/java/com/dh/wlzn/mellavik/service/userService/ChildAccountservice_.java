/*
 * Creates ChildAccountservice objects for a Context and moves their toasts onto the UI thread.
 * init_ fills the inherited context field, and showMessage posts the parent's toast through
 * UiThreadExecutor.
 */
package com.dh.wlzn.mellavik.service.userService;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class ChildAccountservice_ extends ChildAccountservice {

    private Context context_;

    private ChildAccountservice_(Context context) {
        context_ = context;
        init_();
    }

    public static ChildAccountservice_ getInstance_(Context context) {
        return new ChildAccountservice_(context);
    }

    private void init_() {
        context = context_;
    }

    @Override
    void showMessage(final String message) {
        // Posts with an empty id and a 0 ms delay, so the parent's toast runs on the UI thread
        // even when the caller is a worker thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChildAccountservice_.super.showMessage(message);
            }
        }, 0L);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
