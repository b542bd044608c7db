/*
 * Subclass of RegisterActivity that supplies its services, binds its views and moves its annotated
 * methods onto the right threads. doRegister, doLogin, checkVerificationCode and fetchRandNumber
 * each wrap the parent method in a BackgroundExecutor task. onRandNumberFetched, onRegisterResult
 * and onLoginResult post it to the UI thread with no delay. onCreate fills the services in init_
 * and then sets activity_register, which fires onViewChanged: that assigns every view field, wires
 * the agreement and login links, and calls init(). IntentBuilder_ launches the screen.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.RegisterUser;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.entity.user.code.RandNumABc;
import com.dh.wlzn.mellavik.entity.user.code.VerifyCode;
import com.dh.wlzn.mellavik.service.commonService.VerificationService_;
import com.dh.wlzn.mellavik.service.userService.RegisterService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterActivity_ extends RegisterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by each setContentView overload so that the lookups in onViewChanged run against the
     * current layout.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RegisterActivity_()
    {
    }

    /**
     * Registers this activity on whichever notifier is current; onCreate makes that the instance
     * notifier before calling here.
     */
    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The services are assigned before super.onCreate, so they exist by the time init() calls
        // fetchRandNumber.
        registerService = RegisterService_.getInstance_(this);
        verificationService = VerificationService_.getInstance_(this);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    /**
     * Returns immediately; the parent method runs on a background thread, where its network call
     * cannot block the UI.
     */
    void doRegister(final RegisterUser ru, final String url)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    RegisterActivity_.super.doRegister(ru, url);
                }
                catch(Throwable throwable)
                {
                    // Anything thrown in the task goes to the default uncaught-exception handler,
                    // so it is reported as if the background thread had crashed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    /**
     * Same background wrapping for login; the parent already catches Exception, so only Errors
     * reach the handler.
     */
    void doLogin(final User user)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    RegisterActivity_.super.doLogin(user);
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    /**
     * Posted to the UI thread with zero delay, so the parent can touch codeInfo and views from a
     * background caller.
     */
    void onRandNumberFetched(final RandNumABc code)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                RegisterActivity_.super.onRandNumberFetched(code);
            }

        }
, 0L);
    }

    /**
     * Runs the verification request off the UI thread; codeVerified is written from that
     * background thread.
     */
    void checkVerificationCode(final VerifyCode code, final String url)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    RegisterActivity_.super.checkVerificationCode(code, url);
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    /**
     * Reached from background code such as doRegister and checkVerificationCode; the post lets the
     * parent show toasts and start activities safely.
     */
    void onRegisterResult(final String mstID)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                RegisterActivity_.super.onRegisterResult(mstID);
            }

        }
, 0L);
    }

    /**
     * Also posts to the UI thread; the parent dismisses the dialog and writes preferences there.
     */
    void onLoginResult(final String msgID)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                RegisterActivity_.super.onLoginResult(msgID);
            }

        }
, 0L);
    }

    /**
     * Called from init() on the UI thread; the result comes back through onRandNumberFetched.
     */
    void fetchRandNumber()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    RegisterActivity_.super.fetchRandNumber();
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    /**
     * Same order as other bound activities: swap in the instance notifier, set up the services,
     * run the parent's onCreate, restore the notifier, then set the layout.
     */
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier notifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(notifier);
        // This call fires onViewChanged, so every view field is null until it returns.
        setContentView(R.layout.activity_register);
    }

    /**
     * Assigns all view fields before init() runs, because init() sets the title and attaches
     * listeners to the back, send-code and register buttons.
     */
    public void onViewChanged(HasViews hasviews)
    {
        titleText = (TextView)hasviews.internalFindViewById(R.id.title);
        goBackText = (TextView)hasviews.internalFindViewById(R.id.goBack);
        verifyCodeEdit = (EditText)hasviews.internalFindViewById(R.id.r_Verificationcode);
        usernameEdit = (EditText)hasviews.internalFindViewById(R.id.r_username);
        passwordEdit = (EditText)hasviews.internalFindViewById(R.id.r_password);
        inviterEdit = (EditText)hasviews.internalFindViewById(R.id.r_tuijian);
        agreementText = (TextView)hasviews.internalFindViewById(R.id.xieyi);
        sendCodeButton = (Button)hasviews.internalFindViewById(R.id.Verificationcode);
        registerButton = (Button)hasviews.internalFindViewById(R.id.goregister);
        agreeCheckBox = (CheckBox)hasviews.internalFindViewById(R.id.select);
        // The login link is looked up only to attach its click and is not kept in a field.
        android.view.View view = hasviews.internalFindViewById(R.id.gologin);
        if(agreementText != null)
            agreementText.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    openAgreement();
                }
            });
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    openLoginPage();
                }
            });
        // init() is the parent's @AfterViews method and runs here, after every view has been
        // assigned.
        init();
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        // The notification follows the real content change so the bindings point at the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Fluent builder for intents that open this screen, keeping the fragment it was created from
     * so results can return to it.
     */
    public static class IntentBuilder_ extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(android.app.Fragment fragment)
        {
            super(fragment.getActivity(), com.dh.wlzn.mellavik.activity.user.RegisterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context)
        {
            super(context, com.dh.wlzn.mellavik.activity.user.RegisterActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), com.dh.wlzn.mellavik.activity.user.RegisterActivity_.class);
            fragmentSupport_ = fragment;
        }

        public PostActivityStarter startForResult(int i)
        {
            // Prefers the support fragment, then the framework fragment, then an Activity context;
            // any other context starts the screen without a result.
            if(fragmentSupport_ != null)
                fragmentSupport_.startActivityForResult(intent, i);
            else
            if(fragment_ != null)
                fragment_.startActivityForResult(intent, i, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;
    }
}
