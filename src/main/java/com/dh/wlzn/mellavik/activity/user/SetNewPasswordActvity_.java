/*
 * Completes SetNewPasswordActvity: it injects FindPasswordService, binds the title and the two
 * password fields, attaches click handlers and moves the two annotated methods onto their threads.
 * onCreate registers this object with its own notifier during init_, runs the parent onCreate and
 * then sets the layout. The setContentView override fires onViewChanged, which binds the views,
 * wires goBack and submit, and calls init. submitNewPassword queues the parent body on
 * BackgroundExecutor, and onPasswordResult posts the parent body to the UI thread. A submit click
 * therefore moves from the UI thread to a background thread and back.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.FindPassword;
import com.dh.wlzn.mellavik.service.userService.FindPasswordService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetNewPasswordActvity_
    extends SetNewPasswordActvity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier; only listeners registered while it is installed in onCreate hear this
     * activity's view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_inputpassword);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is set before super.onCreate, so it exists by the time any click can call
        // submitNewPassword.
        findPasswordService = FindPasswordService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SetNewPasswordActvity_.IntentBuilder_ intent(Context context) {
        return new SetNewPasswordActvity_.IntentBuilder_(context);
    }

    public static SetNewPasswordActvity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SetNewPasswordActvity_.IntentBuilder_(supportFragment);
    }

    public static SetNewPasswordActvity_.IntentBuilder_ intent(Fragment fragment) {
        return new SetNewPasswordActvity_.IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the inherited title field as well as the two password fields.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        newPasswordEdit = ((EditText) hasViews.internalFindViewById(R.id.new_password));
        confirmPasswordEdit = ((EditText) hasViews.internalFindViewById(R.id.new_password2));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        // A missing goBack or submit view leaves that handler unattached instead of failing.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClicked();
                }

            }
            );
        }
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSubmitClicked();
                }

            }
            );
        }
        // init runs last, after fields and handlers are in place, so it reads the intent extras
        // with the views already bound.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SetNewPasswordActvity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SetNewPasswordActvity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetNewPasswordActvity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SetNewPasswordActvity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then the context; the support path
            // omits lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot get a result back, so requestCode is
                        // ignored here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    @Override
    void submitNewPassword(final FindPassword findPassword, final String url) {
        // The parent body runs inside a task on BackgroundExecutor, so this override returns to
        // the caller at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Calling super reaches the parent body; calling submitNewPassword directly
                    // would re-enter this override and queue the task again.
                    SetNewPasswordActvity_.super.submitNewPassword(findPassword, url);
                } catch (Throwable e) {
                    // Any throwable from the service call is handed to the default
                    // uncaught-exception handler instead of ending silently on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void onPasswordResult(final String result) {
        // Posts the parent body to the UI thread with no delay, so the result handler may touch
        // views and start activities.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetNewPasswordActvity_.super.onPasswordResult(result);
            }

        }
        , 0L);
    }

}
