/*
 * Extends the verification-code screen with service injection, view binding and thread routing.
 * onCreate installs its own notifier, injects the verification and binding services, runs the base
 * onCreate, restores the notifier and sets the layout. That fires onViewChanged, which binds the
 * title, send button and code input, hooks three click handlers and calls init(). The
 * random-number request, code sending and card binding are queued as background tasks that run the
 * base bodies. Storing the random number and showing the bind result are posted to the UI thread.
 * IntentBuilder_ launches the screen from a context or a fragment.
 */
package com.dh.wlzn.mellavik.activity.user.wallet.bankcard;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.code.RandNumABc;
import com.dh.wlzn.mellavik.entity.user.code.VerifyCode;
import com.dh.wlzn.mellavik.entity.wallet.BankCard;
import com.dh.wlzn.mellavik.service.commonService.VerificationService_;
import com.dh.wlzn.mellavik.service.userService.BindbankcardService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VerificationCodeActivity_
    extends VerificationCodeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ binds to the current notifier, so this activity's own notifier
        // must be installed first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Services are set before super.onCreate, so they exist when init() calls
        // requestRandNumber.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged; the view fields and the base init() both depend on this call.
        setContentView(R.layout.activity_verificationcode);
    }

    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // The send button is the view with id getVerificationcode, the same id the base click
        // handler names, so its listener below calls onSendCodeClicked.
        sendCodeButton = ((Button) hasViews.internalFindViewById(R.id.getVerificationcode));
        codeInput = ((EditText) hasViews.internalFindViewById(R.id.input_code));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // Not kept in a field; it is only used to attach the next-step listener.
        View view_codenext = hasViews.internalFindViewById(R.id.code_next);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onBackClicked();
                }
            });
        }
        // Each listener is attached only when its view exists; a layout without the id leaves that
        // action without a handler.
        if (sendCodeButton!= null) {
            sendCodeButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onSendCodeClicked();
                }
            });
        }
        if (view_codenext!= null) {
            view_codenext.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onNextClicked();
                }
            });
        }
        // Runs last so init() reads the bound fields. It runs again on each setContentView call,
        // reading the intent and requesting a new random number each time.
        init();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bindBankcardService = BindbankcardService_.getInstance_(this);
        verificationService = VerificationService_.getInstance_(this);
    }

    /**
     * Every overload notifies after the framework call, so replacing the content binds the views
     * again and reruns init().
     */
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

    /**
     * Unchecked cast; a type mismatch surfaces at the assignment in onViewChanged.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static VerificationCodeActivity_.IntentBuilder_ intent(Context context) {
        return new VerificationCodeActivity_.IntentBuilder_(context);
    }

    public static VerificationCodeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new VerificationCodeActivity_.IntentBuilder_(fragment);
    }

    public static VerificationCodeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new VerificationCodeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    void onRandNumReceived(final RandNumABc randomNumberInfo) {
        // Posted with no delay; the base body writes codeInfo, which the send click also reads,
        // and keeping both on the main thread keeps them from running at the same time.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                VerificationCodeActivity_.super.onRandNumReceived(randomNumberInfo);
            }
        }
        , 0);
    }

    @Override
    void sendVerifyCode(final VerifyCode codeInfo, final String url) {
        // Returns immediately; the task keeps the codeInfo reference, so changes made to that
        // object before the task runs are seen by the send.
        BackgroundExecutor.execute(new VerificationCodeActivity_.SendVerifyCode_task(codeInfo, url));
    }

    @Override
    void bindBankCard(final BankCard bankCard) {
        // Queued; the base body calls showBindResult when the service answers, which this class
        // posts back to the main thread.
        BackgroundExecutor.execute(new VerificationCodeActivity_.BindBankCard_task(bankCard));
    }

    @Override
    void showBindResult(final String result) {
        // Main-thread post because the base body shows a toast, finishes and starts another
        // activity.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                VerificationCodeActivity_.super.showBindResult(result);
            }
        }
        , 0);
    }

    @Override
    void requestRandNumber() {
        // Queued from init(); its result reaches onRandNumReceived, which is then posted to the
        // main thread.
        BackgroundExecutor.execute(new VerificationCodeActivity_.RequestRandNumber_task());
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<VerificationCodeActivity_.IntentBuilder_>
    {

        /**
         * Which of these is set picks the result receiver; both stay null for the Context
         * constructor.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, VerificationCodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VerificationCodeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), VerificationCodeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_
                        .startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat
                            .startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context
                            .startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * Each task captures its arguments at queue time and runs the matching base method off the
     * main thread.
     */
    private class BindBankCard_task
        extends BackgroundExecutor.Task
    {

        private BankCard bankCard;

        private BindBankCard_task(BankCard bankCard) {
            super("", 0, "");
            this.bankCard = bankCard;
        }

        public void execute() {
            try {
                VerificationCodeActivity_.super.bindBankCard(bankCard);
            } catch (Throwable e) {
                // A Throwable is handed to the default uncaught-exception handler with the worker
                // thread, so it is reported like any uncaught exception.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

    }

    private class RequestRandNumber_task
        extends BackgroundExecutor.Task
    {

        private RequestRandNumber_task() {
            super("", 0, "");
        }

        public void execute() {
            try {
                // Runs the base network request; its result is delivered through the posted
                // onRandNumReceived.
                VerificationCodeActivity_.super.requestRandNumber();
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

    }

    private class SendVerifyCode_task
        extends BackgroundExecutor.Task
    {

        /**
         * Captured references; the code object is the same one the activity holds in its field,
         * not a copy.
         */
        private VerifyCode codeInfo;
        private String url;

        private SendVerifyCode_task(VerifyCode codeInfo, String url) {
            super("", 0, "");
            this.codeInfo = codeInfo;
            this.url = url;
        }

        public void execute() {
            try {
                VerificationCodeActivity_.super.sendVerifyCode(codeInfo, url);
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

    }

}
