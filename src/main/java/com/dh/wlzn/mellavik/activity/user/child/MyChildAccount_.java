/*
 * Final subclass of MyChildAccount that supplies the wiring its annotations declare. onCreate
 * installs this activity's view-change notifier around init_ and super.onCreate, and init_ injects
 * the child account service. setContentView then inflates the layout and triggers onViewChanged,
 * which binds the view fields, attaches click handlers and finally calls init. fetchChildList and
 * showChildList are overridden to switch threads: the first runs the base body on a background
 * executor, and the second posts the base body to the UI thread. IntentBuilder_ builds intents
 * that target this class and starts them from a support fragment, a platform fragment or a
 * context.
 */
package com.dh.wlzn.mellavik.activity.user.child;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountInfo;
import com.dh.wlzn.mellavik.entity.user.child.ChildNewpage;
import com.dh.wlzn.mellavik.service.userService.ChildAccountservice_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyChildAccount_
    extends MyChildAccount
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ and super.onCreate run and is then restored,
        // so listeners registered in that window attach to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content is what fires onViewChanged, so view binding and init happen after
        // super.onCreate.
        setContentView(R.layout.my_child_account);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Supplies the service instance that fetchChildList later uses.
        childAccountService = ChildAccountservice_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so views are rebound whichever form is used.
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
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's declared type; if it does not match the view's real
        // class, the assignment throws ClassCastException.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is a field inherited from the base activity. addButton is bound to the qued view,
        // which also receives the openRegister click handler below.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        addButton = ((TextView) hasViews.internalFindViewById(R.id.qued));
        buttonLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.btn_layout));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        View view_xf_Records = hasViews.internalFindViewById(R.id.xf_Records);
        View view_jy_Records = hasViews.internalFindViewById(R.id.jy_Records);
        // A listener is attached only when the layout contains that id, so a missing view is
        // skipped.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onGoBackClick();
                }
            });
        }
        if (view_xf_Records!= null) {
            view_xf_Records.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openXfRecords();
                }
            });
        }
        if (view_jy_Records!= null) {
            view_jy_Records.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openOrderList();
                }
            });
        }
        if (addButton!= null) {
            addButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openRegister();
                }
            });
        }
        // init runs last, after every view field is bound, because it writes to addButton and
        // buttonLayout.
        init();
    }

    public static MyChildAccount_.IntentBuilder_ intent(Context context) {
        return new MyChildAccount_.IntentBuilder_(context);
    }

    public static MyChildAccount_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyChildAccount_.IntentBuilder_(supportFragment);
    }

    public static MyChildAccount_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MyChildAccount_.IntentBuilder_(fragment);
    }

    @Override
    void showChildList(final List<ChildAccountInfo> child) {
        // Posts the base body to the UI thread with no delay, so the list fragment is only touched
        // from the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyChildAccount_.super.showChildList(child);
            }
        }, 0);
    }

    @Override
    void fetchChildList(final ChildNewpage child) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // Any Throwable from the base body goes to the default uncaught-exception
                    // handler instead of being lost on the executor thread.
                    MyChildAccount_.super.fetchChildList(child);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyChildAccount_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyChildAccount_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyChildAccount_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MyChildAccount_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers a support fragment, then a platform fragment, so the result returns to the
            // fragment that asked. With only a context, an Activity gets startActivityForResult,
            // and any other context gets a plain start with no result.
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
