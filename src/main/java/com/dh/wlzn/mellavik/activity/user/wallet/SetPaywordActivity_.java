/*
 * A subclass that wires SetPaywordActivity at runtime and moves its annotated methods onto the
 * proper threads. Before the parent's onCreate it registers for view-change notices and obtains
 * the PaywordService instance. Setting the layout then triggers onViewChanged, which fills the
 * view fields, attaches the back and submit listeners and calls init. submitPayword and doLogin
 * are overridden to run the parent's code on a background executor, and showResult and
 * handleLoginResponse post it to the UI thread. Calls the parent makes between these methods
 * therefore come back through these overrides and switch threads.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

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
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.entity.wallet.PaywordEntity;
import com.dh.wlzn.mellavik.service.userService.PaywordService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetPaywordActivity_
    extends SetPaywordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier is owned by this activity, and every setContentView overload uses it to
     * announce that the views now exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while init_ and the parent onCreate run,
        // then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_setpayword);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is assigned before super.onCreate and before any view exists, so it is ready
        // by the time submit can be clicked.
        paywordService = PaywordService_.getInstance_(this);
    }

    /**
     * Each overload notifies after setting the content, so replacing the layout rebinds the
     * fields, reattaches the listeners and calls init again.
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
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        payword = ((EditText) hasViews.internalFindViewById(R.id.payword));
        paywordConfirm = ((EditText) hasViews.internalFindViewById(R.id.paywordConfirm));
        submit = ((Button) hasViews.internalFindViewById(R.id.submit));
        // goBack is looked up only to attach a listener; the back and submit listeners are each
        // attached only if their view exists.
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetPaywordActivity_.this.onBackClick();
                }

            }
            );
        }
        if (submit!= null) {
            submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetPaywordActivity_.this.onSubmitClick();
                }

            }
            );
        }
        // Runs last, so init sees bound views and the listeners are already set.
        init();
    }

    /**
     * The unchecked cast lets callers receive any View subtype; a mismatched type fails where the
     * result is assigned.
     */
    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * These are the entry points for launching this screen from a context or from either kind of
     * fragment.
     */
    public static SetPaywordActivity_ .IntentBuilder_ intent(Context context) {
        return new SetPaywordActivity_ .IntentBuilder_(context);
    }

    public static SetPaywordActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SetPaywordActivity_ .IntentBuilder_(supportFragment);
    }

    public static SetPaywordActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SetPaywordActivity_ .IntentBuilder_(fragment);
    }

    /**
     * Queues the real login on the background executor and returns at once.
     */
    @Override
    void doLogin(final User user) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // Calls the parent's body directly; calling doLogin here would reach this
                    // override again and queue the task endlessly.
                    SetPaywordActivity_.super.doLogin(user);
                } catch (Throwable e) {
                    // Any Throwable that escapes the parent's code is passed to the default
                    // uncaught-exception handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * This is the same background hand-off as doLogin, but for the password request.
     */
    @Override
    void submitPayword(final PaywordEntity entity, final String pathUrl) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    SetPaywordActivity_.super.submitPayword(entity, pathUrl);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Posts the parent's showResult to the UI thread so it can touch views even when called from
     * the background task.
     */
    @Override
    void showResult(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SetPaywordActivity_.super.showResult(result);
            }

        }, 0L);
    }

    /**
     * Posts the parent's response handling to the UI thread, where it dismisses the dialog and
     * saves the login data.
     */
    @Override
    void handleLoginResponse(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SetPaywordActivity_.super.handleLoginResponse(result);
            }

        }, 0L);
    }

    /**
     * Builds the intent that targets this subclass, and for startForResult it remembers which
     * fragment, if any, started it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SetPaywordActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SetPaywordActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetPaywordActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SetPaywordActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Starts from the support fragment first, then the platform fragment, then an Activity
         * context. A plain Context cannot get results, so it falls back to startActivity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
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

}
