/*
 * Builds Driverservice instances through getInstance_ and copies the given Context into the
 * inherited context field. It also moves showToast calls onto the UI thread.
 */
package com.dh.wlzn.mellavik.service;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class Driverservice_
        extends Driverservice {

    private Context context_;

    private Driverservice_(Context context) {
        context_ = context;
        init_();
    }

    public static Driverservice_ getInstance_(Context context) {
        return new Driverservice_(context);
    }

    /**
     * Copies context_ into the parent's field; rebind calls this again, so a new Context replaces
     * the old one.
     */
    private void init_() {
        context = context_;
    }

    @Override
    void showToast(final String result) {
        // With a delay of 0L, runTask posts the parent's showToast to the main thread without
        // making the caller wait.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                Driverservice_.super.showToast(result);
            }
        }, 0L);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
