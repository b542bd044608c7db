/*
 * Subclass of BindingzhActivity that wires up what its annotations request. It injects the
 * LoginService, finds the title and checkboxes once a layout is set, attaches the click listeners,
 * and runs the unbind steps on the right threads. During onCreate it makes its own view-change
 * notifier current, so each later setContentView call reaches onViewChanged, which looks up the
 * views and then calls init(). unbindInBackground queues the parent's method on
 * BackgroundExecutor, and onUnbindResult posts the parent's handler through UiThreadExecutor. The
 * nested IntentBuilder_ starts this activity from a context or from either kind of fragment.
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
import android.widget.CheckBox;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.service.userService.LoginService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindingzhActivity_
    extends BindingzhActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier into which init_ registers this activity; each setContentView override calls
     * notifyViewChanged on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current before init_ is what lets registerOnViewChangedListener add
        // this activity to it. The previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so view lookup and init() happen only after the parent's
        // onCreate has finished.
        setContentView(R.layout.activity_bindingzh);
    }

    /**
     * All three setContentView variants notify after setting content. Replacing the content again
     * therefore looks up the fields again and reruns init().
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
        // The service is assigned before super.onCreate, so it exists before init() or any click
        // handler runs.
        loginService = LoginService_.getInstance_(this);
    }

    public static BindingzhActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BindingzhActivity_.IntentBuilder_(fragment);
    }

    public static BindingzhActivity_.IntentBuilder_ intent(Context context) {
        return new BindingzhActivity_.IntentBuilder_(context);
    }

    public static BindingzhActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BindingzhActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Delegates to findViewById. The caller's cast decides the view type, and an id missing from
     * the layout gives null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Runs after every setContentView. Each listener is attached only if its view exists in the
     * current layout. init() is called last so that it runs with every field already assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is a field inherited from the parent class.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        weixinCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.weixin_open));
        qqCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.qq_open));
        weiboCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.weibo_open));
        View view_goback = hasViews.internalFindViewById(R.id.goBack);
        if (view_goback!= null) {
            view_goback.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BindingzhActivity_.this.onBackClicked();
                }

            }
            );
        }
        if (weixinCheckBox!= null) {
            weixinCheckBox.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BindingzhActivity_.this.onWeixinClicked();
                }

            }
            );
        }
        if (qqCheckBox!= null) {
            qqCheckBox.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BindingzhActivity_.this.onQqClicked();
                }

            }
            );
        }
        if (weiboCheckBox!= null) {
            weiboCheckBox.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BindingzhActivity_.this.onWeiboClicked();
                }

            }
            );
        }
        init();
    }

    /**
     * Posts the parent's handler to the main thread with no delay and an empty task id. The
     * background caller returns at once instead of waiting for it.
     */
    @Override
    void onUnbindResult(final String result, final int domain) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BindingzhActivity_.super.onUnbindResult(result, domain);
            }

        }
        , 0L);
    }

    /**
     * Queues the parent's unbind call on BackgroundExecutor with no delay and an empty id and
     * serial. Any Throwable is passed to the default uncaught-exception handler rather than being
     * dropped inside the executor.
     */
    @Override
    void unbindInBackground(final String provider, final String openId, final int domain) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BindingzhActivity_.super.unbindInBackground(provider, openId, domain);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder for launching this activity. The fragment constructors take their context from the
     * host activity via getActivity().
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<BindingzhActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BindingzhActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BindingzhActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BindingzhActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in this order: support fragment, then platform fragment, then an
         * Activity context. A context that is not an Activity can only call startActivity, so the
         * request code is dropped there. The support-fragment path does not pass lastOptions.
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
