/*
 * Runs LoginActivity under AndroidAnnotations. onCreate registers the activity on its own
 * view-change notifier, and setContentView with activity_login fires onViewChanged. That method
 * binds the parent's view fields, attaches the login, icon and find-password clicks, and calls the
 * parent's init. loginInBackground is moved onto a background task and onLoginResult back onto the
 * UI thread, so the request does not block input while the result can still update views. The
 * static intent methods return an IntentBuilder_ that starts this subclass from a context or a
 * fragment.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.mellavik.entity.user.User;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: the activity registers on it in init_, and it fires after each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static LoginActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginActivity_.IntentBuilder_(fragment);
    }

    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static LoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Registers this activity on whichever notifier is current; onCreate makes that
     * onViewChangedNotifier_ first. No services are assigned here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    void loginInBackground(final User user) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    LoginActivity_.super.loginInBackground(user);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void onLoginResult(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_.super.onLoginResult(response);
            }

        }
        , 0L);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(com.dh.wlzn.R.layout.activity_login);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.title));
        passwordEdit = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.password));
        registerButton = ((Button) hasViews.internalFindViewById(com.dh.wlzn.R.id.register));
        goBackView = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.goBack));
        loginButton = ((Button) hasViews.internalFindViewById(com.dh.wlzn.R.id.login));
        usernameEdit = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.username));
        weiboIcon = ((ImageView) hasViews.internalFindViewById(com.dh.wlzn.R.id.weibo));
        qqIcon = ((ImageView) hasViews.internalFindViewById(com.dh.wlzn.R.id.qq));
        weixinIcon = ((ImageView) hasViews.internalFindViewById(com.dh.wlzn.R.id.weixin));
        View view_find_password = hasViews.internalFindViewById(com.dh.wlzn.R.id.find_password);
        if (loginButton!= null) {
            loginButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onLoginClick();
                }

            }
            );
        }
        if (weiboIcon!= null) {
            weiboIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.loginByWeibo();
                }

            }
            );
        }
        if (qqIcon!= null) {
            qqIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.loginByQq();
                }

            }
            );
        }
        if (weixinIcon!= null) {
            weixinIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.loginByWeixin();
                }

            }
            );
        }
        if (view_find_password!= null) {
            view_find_password.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.openFindPassword();
                }

            }
            );
        }
        init();
    }

    /**
     * Builds an intent for LoginActivity_ and keeps the fragment it was built from, if any, so a
     * result returns to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
