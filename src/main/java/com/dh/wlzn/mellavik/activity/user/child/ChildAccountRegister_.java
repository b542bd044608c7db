/*
 * Binds ChildAccountRegister's views, injects its service beans, wires its clicks, and overrides
 * each @Background method to run on BackgroundExecutor and each @UiThread method to run on the UI
 * thread. onCreate makes this instance's notifier current while init_ registers the listener and
 * fetches the beans, runs super.onCreate, restores the previous notifier, and then sets the
 * layout. Every setContentView overload fires the notifier, so onViewChanged looks up the views,
 * attaches listeners and finally calls init. IntentBuilder_ builds intents for this class from a
 * Context or either kind of Fragment, and starts it for a result through the fragment when one was
 * given.
 */
package com.dh.wlzn.mellavik.activity.user.child;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountInfo;
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountRegist;
import com.dh.wlzn.mellavik.entity.user.code.RandNumABc;
import com.dh.wlzn.mellavik.entity.user.code.VerifyCode;
import com.dh.wlzn.mellavik.service.commonService.VerificationService_;
import com.dh.wlzn.mellavik.service.userService.ChildAccountservice_;
import com.dh.wlzn.mellavik.service.userService.RegisterService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChildAccountRegister_
        extends ChildAccountRegister
        implements HasViews, OnViewChangedListener
{

    /**
     * Receives the listener registration made in init_ while it is the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs while this notifier is current, so the registration reaches it, and the beans
        // exist before the parent's onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the notifier has been restored; setContentView fires this
        // instance's notifier, so views are bound and init runs with the beans already injected.
        setContentView(R.layout.register_childaccount);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each service comes from its own getInstance_ with this activity as context.
        registerService = RegisterService_.getInstance_(this);
        childAccountService = ChildAccountservice_.getInstance_(this);
        verificationBean = VerificationService_.getInstance_(this);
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

    /**
     * Entry points for starting this screen; each one targets this subclass, so the bindings take
     * effect.
     */
    public static ChildAccountRegister_.IntentBuilder_ intent(Context context) {
        return new ChildAccountRegister_.IntentBuilder_(context);
    }

    public static ChildAccountRegister_.IntentBuilder_ intent(Fragment fragment) {
        return new ChildAccountRegister_.IntentBuilder_(fragment);
    }

    public static ChildAccountRegister_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ChildAccountRegister_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's content; an absent id gives null, and the cast is unchecked.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is bound here together with the screen's own views.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        phoneInput = ((EditText) hasViews.internalFindViewById(R.id.et_phonenumber));
        codeInput = ((EditText) hasViews.internalFindViewById(R.id.et_Vcode));
        getCodeButton = ((Button) hasViews.internalFindViewById(R.id.btn_getVcode));
        hintLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_hint));
        // Kept as a plain View because only its visibility is changed.
        lineLayout = hasViews.internalFindViewById(R.id.layout_line);
        nextButton = ((Button) hasViews.internalFindViewById(R.id.next));
        accountNameInput = ((EditText) hasViews.internalFindViewById(R.id.childaccountname));
        agreeCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.isRead));
        agreementText = ((TextView) hasViews.internalFindViewById(R.id.child_xy));
        // The back view is not stored; it only receives a click listener.
        View goback = hasViews.internalFindViewById(R.id.goBack);
        // Tapping the agreement text opens the agreement page through openAgreement.
        if (agreementText!= null) {
            agreementText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChildAccountRegister_.this.openAgreement();
                }

            });
        }
        // Get-code, next and back all go to onButtonClick, which picks its branch by view id.
        if (getCodeButton!= null) {
            getCodeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChildAccountRegister_.this.onButtonClick(view);
                }

            });
        }
        if (nextButton!= null) {
            nextButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChildAccountRegister_.this.onButtonClick(view);
                }

            });
        }
        if (goback!= null) {
            goback.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChildAccountRegister_.this.onButtonClick(view);
                }

            });
        }
        // Called last, after every field and listener is set, which is what init's @AfterViews
        // needs.
        init();
    }

    @Override
    void showAccountInfo(final ChildAccountInfo childAccountInfo) {
        // Posted to the UI thread with no delay; the parent's body runs later from the main loop,
        // not inside this call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ChildAccountRegister_.super.showAccountInfo(childAccountInfo);
            }

        }
, 0);
    }

    @Override
    void registerChildAccount(final ChildAccountRegist regist, final String url) {
        // Runs the parent's registration on the background executor and returns at once; any
        // Throwable goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChildAccountRegister_.super.registerChildAccount(regist, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void applyRandomCode(final RandNumABc randCode) {
        // Moves the random-code result from the fetch thread onto the UI thread before it is
        // written into codeInfo.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ChildAccountRegister_.super.applyRandomCode(randCode);
            }

        }
, 0);
    }

    @Override
    void verifyChildAccount(final VerifyCode code, final String url) {
        // The verify request runs off the UI thread; its follow-up calls are themselves routed
        // through the overrides here.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChildAccountRegister_.super.verifyChildAccount(code, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void loadChildAccountByPhone(final String phoneNumber) {
        // Account lookup runs in the background and hands its result to showAccountInfo, which
        // posts back to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChildAccountRegister_.super.loadChildAccountByPhone(phoneNumber);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void goToSetPassword(final String phone, final String code, final String accountName) {
        // Navigation is posted to the UI thread because checkCodeAndRegister calls it from a
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ChildAccountRegister_.super.goToSetPassword(phone, code, accountName);
            }

        }
, 0);
    }

    @Override
    void checkCodeAndRegister(final String phoneNumber, final String verifyCode, final String accountName, final String url) {
        // The code check and any resulting registration run off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChildAccountRegister_.super.checkCodeAndRegister(phoneNumber, verifyCode, accountName, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void showRegisterResult(final String msg) {
        // Dismissing the dialog and showing the toast happen on the UI thread, because both
        // background paths call this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ChildAccountRegister_.super.showRegisterResult(msg);
            }

        }
, 0);
    }

    @Override
    void fetchRandomCode() {
        // Started from init on the UI thread; the network fetch runs in the background.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChildAccountRegister_.super.fetchRandomCode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void showHintLayout() {
        // Visibility changes are posted to the UI thread, because verifyChildAccount calls this
        // from the background.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ChildAccountRegister_.super.showHintLayout();
            }

        }
, 0);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ChildAccountRegister_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor was used; they decide how
         * startForResult launches.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChildAccountRegister_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for building the intent.
            super(fragment.getActivity(), ChildAccountRegister_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChildAccountRegister_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of precedence: support fragment, then framework fragment, then an Activity
            // context; the support-fragment call does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the intent
                        // is only started and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
