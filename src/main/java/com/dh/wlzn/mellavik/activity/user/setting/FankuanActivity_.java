/*
 * Subclass of FankuanActivity that wires up what its annotations request. It injects
 * FankuiService, finds the title and the two input fields once the layout is set, and attaches the
 * back and submit listeners. It also runs submitFeedback on a background executor and
 * showSubmitResult on the main thread. onCreate makes its own notifier current so init_ can
 * register this activity, restores the previous notifier, then sets the layout, which calls
 * onViewChanged and finally init(). IntentBuilder_ starts the activity from a context or from a
 * platform or support fragment.
 */
package com.dh.wlzn.mellavik.activity.user.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.Fankui;
import com.dh.wlzn.mellavik.service.userService.FankuiService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FankuanActivity_
    extends FankuanActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier into which init_ registers this activity; each setContentView override calls
     * notifyViewChanged on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current is what makes the registration in init_ land on
        // onViewChangedNotifier_. The previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so view lookup and init() follow the parent's onCreate.
        setContentView(R.layout.activity_yijianfankui);
    }

    /**
     * Each setContentView variant notifies after setting content, so any content change looks up
     * the fields again and runs init() again.
     */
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

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so the service exists before any click can reach
        // onSubmitClicked.
        fankuiService = FankuiService_.getInstance_(this);
    }

    public static FankuanActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FankuanActivity_.IntentBuilder_(fragment);
    }

    public static FankuanActivity_.IntentBuilder_ intent(Context context) {
        return new FankuanActivity_.IntentBuilder_(context);
    }

    public static FankuanActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FankuanActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Plain findViewById. It returns null for an id that is not in the layout, and the null checks
     * in onViewChanged depend on that.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Listeners are attached only when their view is found. init() runs last so that every field
     * is already assigned when it runs.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        feedbackText = ((EditText) hasViews.internalFindViewById(R.id.yijian_text));
        phoneEditText = ((EditText) hasViews.internalFindViewById(R.id.yijian_phone));
        View view_goback = hasViews.internalFindViewById(R.id.goBack);
        View view_submit = hasViews.internalFindViewById(R.id.submit_yijian);
        if (view_goback!= null) {
            view_goback.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FankuanActivity_.this.onBackClicked();
                }

            }
            );
        }
        if (view_submit!= null) {
            view_submit.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FankuanActivity_.this.onSubmitClicked();
                }

            }
            );
        }
        init();
    }

    /**
     * Hands the parent's submit to BackgroundExecutor with no delay and an empty id and serial.
     * Any Throwable goes to the default uncaught-exception handler rather than being dropped
     * inside the executor.
     */
    @Override
    void submitFeedback(final Fankui fankui, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FankuanActivity_.super.submitFeedback(fankui, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Posts the parent's handler to the main thread with zero delay, because the toast and
     * finish() in it have to run there.
     */
    @Override
    void showSubmitResult(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FankuanActivity_.super.showSubmitResult(result);
            }

        }
        , 0L);
    }

    /**
     * Builder that starts this activity. The fragment constructors use fragment.getActivity() as
     * the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<FankuanActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FankuanActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FankuanActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FankuanActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context.
         * Any other context falls back to startActivity, and the request code is ignored there.
         * Only the support-fragment path leaves out lastOptions.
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
