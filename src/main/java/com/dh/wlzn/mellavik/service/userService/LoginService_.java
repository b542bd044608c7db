/*
 * Creates LoginService objects bound to a Context and routes three methods to the right threads.
 * loginInBackground runs through BackgroundExecutor, while handleLoginResult and handleLogout post
 * to the UI thread through UiThreadExecutor. init_ copies context_ into the inherited context
 * field.
 */
package com.dh.wlzn.mellavik.service.userService;

import android.content.Context;

import com.dh.wlzn.mellavik.entity.user.User;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class LoginService_ extends LoginService {

    private Context context_;

    private LoginService_(Context context) {
        context_ = context;
        init_();
    }

    public static LoginService_ getInstance_(Context context) {
        return new LoginService_(context);
    }

    private void init_() {
        context = context_;
    }

    @Override
    void loginInBackground(final User user) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LoginService_.super.loginInBackground(user);
                } catch (Throwable e) {
                    // Any Throwable from the login path goes to the default uncaught handler, so
                    // it does not vanish silently on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void handleLoginResult(final String result) {
        // Both UI overrides post the parent call with a 0 ms delay, so handleLoginResult and
        // handleLogout work with the UI and preferences from the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginService_.super.handleLoginResult(result);
            }
        }, 0L);
    }

    @Override
    void handleLogout(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginService_.super.handleLogout(result);
            }
        }, 0L);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
