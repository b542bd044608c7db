/*
 * Supplies the Context and UI-thread handling that RegisterService relies on: the constructor and
 * rebind store the Context, init_ copies it into the inherited root field, and showToast is
 * rerouted.
 */
package com.dh.wlzn.mellavik.service.userService;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class RegisterService_ extends RegisterService {
    private Context context_;

    private RegisterService_(Context context) {
        context_ = context;
        init_();
    }

    public static RegisterService_ getInstance_(Context context) {
        return new RegisterService_(context);
    }

    private void init_() {
        context = context_;
    }

    @Override
    void showToast(final String str) {
        // Posts the parent's toast to the UI thread with no delay and an empty task id.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                RegisterService_.super.showToast(str);
            }

        }, 0L);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
