/*
 * Extends ReceiveGoodsActivity to supply its service fields, view bindings, click handlers and
 * thread switching. onCreate installs this instance's notifier while init_ injects the services,
 * runs the parent onCreate, then sets the layout. Each setContentView override fires
 * onViewChanged, which binds the views, attaches the back, get-code and next handlers and finally
 * calls init(). The fetch, send and check steps are moved onto a background executor, while the
 * result and navigation handlers are posted to the UI thread. IntentBuilder_ and the static
 * intent() factories build launch intents for this class.
 */
package com.dh.wlzn.mellavik.activity.receivegoods;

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
import com.dh.wlzn.mellavik.service.commonService.VerificationService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiveGoodsActivity_
        extends ReceiveGoodsActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-activity notifier. The register call in init_ lands on it, and each setContentView
     * override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs while onViewChangedNotifier_ is the installed notifier, so the static register call
     * attaches this activity to it. Both service fields are filled from
     * VerificationService_.getInstance_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        verificationService = VerificationService_.getInstance_(this);
        codeService = VerificationService_.getInstance_(this);
    }

    /**
     * Each of the three overloads notifies after the parent has set the content, so onViewChanged
     * sees the new views. Without the notify, the view fields stay null and no click handler is
     * attached.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap brackets only init_ and super.onCreate, and the previous notifier is restored
        // before setContentView. setContentView notifies through this instance's field directly,
        // so it does not need the static one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means view binding and init() run only after the parent's
        // onCreate has finished.
        setContentView(R.layout.activity_goodsreceipt);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids absent from the layout give null; the fields are assigned regardless, but handlers
        // are attached only to views that exist.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.phone));
        codeEdit = ((EditText) hasViews.internalFindViewById(R.id.code));
        getCodeButton = ((Button) hasViews.internalFindViewById(R.id.getVerificationcode));
        nextButton = ((Button) hasViews.internalFindViewById(R.id.next));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack != null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick();
                }
            });
        }
        if (getCodeButton != null) {
            getCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onGetCodeClick();
                }
            });
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNextClick();
                }
            });
        }
        // Runs last so init() can rely on every field above being bound and every handler being in
        // place.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a view of the wrong class fails with ClassCastException where the
        // result is assigned, not here.
        return ((T) (findViewById(id)));
    }

    @Override
    void applyRandomCode(final RandNumABc randomCode) {
        // Posted to the main thread with no delay, so a background task can hand over the code and
        // the parent touches views on the UI thread; the parent runs after this call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReceiveGoodsActivity_.super.applyRandomCode(randomCode);
            }
        }, 0L);
    }

    @Override
    void sendVerifyCode(final VerifyCode verifyCode) {
        // Returns at once and runs the parent on a BackgroundExecutor thread. Any Throwable goes
        // to the default uncaught-exception handler rather than being dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ReceiveGoodsActivity_.super.sendVerifyCode(verifyCode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void onVerifyResult(final String result) {
        // Posted like applyRandomCode, so the result reaches the parent on the UI thread whichever
        // thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReceiveGoodsActivity_.super.onVerifyResult(result);
            }
        }, 0L);
    }

    @Override
    void checkVerifyCode(final String phone, final String code) {
        // The phone and code are captured as final parameters so the background task sees the
        // values from the time of the call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ReceiveGoodsActivity_.super.checkVerifyCode(phone, code);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showError(final String message) {
        // A background step can report an error by calling this directly; the message is shown
        // from the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReceiveGoodsActivity_.super.showError(message);
            }
        }, 0L);
    }

    @Override
    void fetchRandomCode() {
        // Runs the parent's fetch off the UI thread, with failures forwarded as in sendVerifyCode.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ReceiveGoodsActivity_.super.fetchRandomCode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void openReceiveGoodsList() {
        // Navigation is posted to the UI thread, so a background check can trigger it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReceiveGoodsActivity_.super.openReceiveGoodsList();
            }
        }, 0L);
    }

    /**
     * The constructor used decides which object startForResult launches from.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ReceiveGoodsActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ReceiveGoodsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ReceiveGoodsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ReceiveGoodsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment, then platform fragment, then an Activity context. A
            // plain Context cannot receive a result, so it falls back to startActivity and
            // requestCode is unused.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * Static entry points, one for each IntentBuilder_ constructor.
     */
    public static ReceiveGoodsActivity_.IntentBuilder_ intent(Context context) {
        return new ReceiveGoodsActivity_.IntentBuilder_(context);
    }

    public static ReceiveGoodsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ReceiveGoodsActivity_.IntentBuilder_(fragment);
    }

    public static ReceiveGoodsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ReceiveGoodsActivity_.IntentBuilder_(supportFragment);
    }

}
