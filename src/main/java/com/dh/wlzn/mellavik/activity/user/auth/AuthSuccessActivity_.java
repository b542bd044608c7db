/*
 * Subclass of AuthSuccessActivity that binds its views and moves its two annotated methods onto
 * the right threads. onCreate makes this instance's notifier current, registers the activity, runs
 * the parent onCreate, restores the earlier notifier and sets the layout. The layout change fires
 * onViewChanged, which binds title and toMainText and then calls init. init starts the login,
 * which this class runs on a background executor. The login result comes back through
 * handleLoginResult, which is posted to the UI thread so the dialog and toasts are touched there.
 * IntentBuilder_ chooses how to launch for a result from a support fragment, a framework fragment
 * or a context.
 */
package com.dh.wlzn.mellavik.activity.user.auth;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.User;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthSuccessActivity_
    extends AuthSuccessActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while it is current and calls them after each content
     * change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Fragment-based builders use the fragment's activity as context, so the fragment must be
     * attached.
     */
    public static AuthSuccessActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AuthSuccessActivity_.IntentBuilder_(fragment);
    }

    public static AuthSuccessActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AuthSuccessActivity_.IntentBuilder_(supportFragment);
    }

    public static AuthSuccessActivity_.IntentBuilder_ intent(Context context) {
        return new AuthSuccessActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ lands on this instance's notifier because it is current at
        // that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the parent onCreate binds the views and runs init, which starts
        // the login and the countdown.
        setContentView(R.layout.authentication_success);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // toMainText must be bound before init, because the timer's onTick writes to it.
        toMainText = ((TextView) hasViews.internalFindViewById(R.id.toMain));
        // Each content-change notification calls init again, which starts another login and
        // another timer.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    void loginInBackground(final User user) {
        // The parent body is queued on the background executor with no delay, so the caller
        // returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                    try {
                    	AuthSuccessActivity_.super.loginInBackground(user);
                    } catch (Throwable e) {
                        // The parent body already catches Exception, so this mostly sees Errors,
                        // which are passed to the thread's default uncaught-exception handler.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
               

            }

        });
    }

    @Override
    void handleLoginResult(final String loginResult) {
        // Posting to the UI thread lets the parent body dismiss the dialog and show toasts from
        // the thread that owns the views.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AuthSuccessActivity_.super.handleLoginResult(loginResult);
            }
        }, 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AuthSuccessActivity_.IntentBuilder_>
    {

        /**
         * Only the constructor that was used sets one of these fields; a context-built builder
         * leaves both null.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AuthSuccessActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AuthSuccessActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AuthSuccessActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to a support fragment first, then to a framework fragment, then to
            // an Activity context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot get a result, so the activity is just
                        // started and requestCode is unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
