/*
 * Extends PaypasswordActivity with view binding, bean setup, thread hopping and a launch helper.
 * During onCreate, init_ registers for view changes and creates the two service beans before the
 * superclass runs. Setting the layout then fires onViewChanged, which binds the inputs and
 * buttons, wires the click and text-change handlers and calls init. loadRandNum, checkVerifyCode
 * and submitPayword run their superclass body on BackgroundExecutor, while applyRandNum and
 * showChangeResult post theirs to the UI thread. This gives the chains init → loadRandNum →
 * applyRandNum and submit → submitPayword → showChangeResult.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.code.RandNumABc;
import com.dh.wlzn.mellavik.entity.user.code.VerifyCode;
import com.dh.wlzn.mellavik.entity.wallet.PaywordEntity;
import com.dh.wlzn.mellavik.service.commonService.VerificationService_;
import com.dh.wlzn.mellavik.service.userService.PaywordService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaypasswordActivity_
    extends PaypasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_ and is fired by every setContentView variant.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The beans are set before super.onCreate so they exist before any handler or init can
        // call the services.
        paywordService = PaywordService_.getInstance_(this);
        verificationService = VerificationService_.getInstance_(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier routes the static registration in init_ here. The
        // old notifier is restored once the superclass is created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds the views before init runs.
        setContentView(R.layout.activity_changepaymentpsw);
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

    public static PaypasswordActivity_.IntentBuilder_ intent(Context context) {
        return new PaypasswordActivity_.IntentBuilder_(context);
    }

    public static PaypasswordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PaypasswordActivity_.IntentBuilder_(supportFragment);
    }

    public static PaypasswordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PaypasswordActivity_.IntentBuilder_(fragment);
    }

    @Override
    void applyRandNum(final RandNumABc randNumABc) {
        // Posts the superclass body to the main thread with no delay, so codeInfo is updated on
        // the UI thread even though the call comes from the background loadRandNum task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PaypasswordActivity_.super.applyRandNum(randNumABc);
            }

        }
        , 0);
    }

    @Override
    void checkVerifyCode(final VerifyCode vm, final String url) {
        // Runs the check on a background executor thread and returns at once, so codeVerified can
        // still be false if submit is pressed before the reply arrives.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PaypasswordActivity_.super.checkVerifyCode(vm, url);
                } catch (Throwable e) {
                    // Any throwable is handed to the default uncaught-exception handler instead of
                    // being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void submitPayword(final PaywordEntity pwEntity, final String url) {
        // The network submission runs off the UI thread, and its result comes back through
        // showChangeResult.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PaypasswordActivity_.super.submitPayword(pwEntity, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void showChangeResult(final String msg) {
        // Posted to the main thread because it shows the result and may finish the activity.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PaypasswordActivity_.super.showChangeResult(msg);
            }

        }
        , 0);
    }

    @Override
    void loadRandNum() {
        // Fetches the random-number data off the UI thread. The superclass body ends by calling
        // applyRandNum, which hops back to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PaypasswordActivity_.super.loadRandNum();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up by id, and a missing id leaves its field null.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        paywordInput = ((EditText) hasViews.internalFindViewById(R.id.payword));
        paywordConfirmInput = ((EditText) hasViews.internalFindViewById(R.id.paywordConfirm));
        verifyCodeInput = ((EditText) hasViews.internalFindViewById(R.id.verify));
        getVcodeButton = ((Button) hasViews.internalFindViewById(R.id.getVcode));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submit));
        {
            View view = hasViews.internalFindViewById(R.id.goBack);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onBackClicked();
                    }

                }
                );
            }
        }
        {
            // Click handlers are attached only when the view exists.
            View view = hasViews.internalFindViewById(R.id.submit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onSubmitClicked();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.getVcode);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onSendCodeClicked();
                    }

                }
                );
            }
        }
        {
            // Only onTextChanged forwards to onPaywordConfirmChanged; the before and after
            // callbacks do nothing.
            TextView textView = ((TextView) hasViews.internalFindViewById(R.id.paywordConfirm));
            if (textView!= null) {
                textView.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        onPaywordConfirmChanged();
                    }

                }
                );
            }
        }
        // init runs last, after all fields and listeners are set.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PaypasswordActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PaypasswordActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment constructors take the host activity as the context and keep the
            // fragment so the result is delivered to it.
            super(fragment.getActivity(), PaypasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PaypasswordActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment (without options), then platform fragment, then an
            // Activity via ActivityCompat. Otherwise the activity is started plainly and
            // requestCode is not used.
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
