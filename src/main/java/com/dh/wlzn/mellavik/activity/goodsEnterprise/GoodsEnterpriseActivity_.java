/*
 * Builds the concrete GoodsEnterpriseActivity, which wires the service, binds views, moves work
 * between threads and builds launch intents. onCreate installs this instance's notifier while
 * init_ registers the activity as a listener and obtains EnterpriseService_, then restores the
 * previous notifier and sets the layout. Every setContentView overload fires the notifier, which
 * calls onViewChanged; that method binds the title and back button and then calls the inherited
 * init(). fetchEnterprises runs on a background pool and showEnterprises runs on the UI thread.
 * IntentBuilder_ starts this activity from a Context, a support Fragment or a platform Fragment.
 */
package com.dh.wlzn.mellavik.activity.goodsEnterprise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.enterprise.Enterprise;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.enterprise.EnterpriseService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsEnterpriseActivity_ extends GoodsEnterpriseActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; setContentView fires it even after onCreate has restored the previous
     * global notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current, so the registration in init_ attaches to it; the
        // previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged and therefore init(), which starts the first
        // fetch.
        setContentView(R.layout.activity_mainenterprise);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before the layout is set, so init() reached through onViewChanged can already
        // use the service.
        enterpriseService = EnterpriseService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView call reruns onViewChanged, and with it init(), which sets up the
        // list and fetches again.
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
        // Assigns the inherited title field from the current layout.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // A layout without goBack simply gets no back-button listener.
        if (view_goBack != null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClicked();
                }
            });
        }
        // init() runs only after the views above are bound.
        init();
    }

    @Override
    void fetchEnterprises(final BasePage page) {
        // The inherited fetch runs at once on a background pool thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    GoodsEnterpriseActivity_.super.fetchEnterprises(page);
                } catch (Throwable e) {
                    // Failures go to the default uncaught-exception handler rather than being lost
                    // on the pool thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showEnterprises(final List<Enterprise> enterprises) {
        // The inherited showEnterprises is posted to the UI thread, because the list fragment is
        // updated there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GoodsEnterpriseActivity_.super.showEnterprises(enterprises);
            }
        }, 0);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go through the activity's own view hierarchy.
        return ((T) findViewById(id));
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<com.dh.wlzn.mellavik.activity.goodsEnterprise.GoodsEnterpriseActivity_.IntentBuilder_> {

        /**
         * Which field is set depends on the constructor used; startForResult tries the support
         * fragment first, then the platform fragment, then the context.
         */
        private android.app.Fragment fragment_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GoodsEnterpriseActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), GoodsEnterpriseActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), GoodsEnterpriseActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The result goes back to the support fragment; lastOptions is not passed on this
                // path.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context can only start the activity without a request code,
                    // so no result comes back.
                    if ((context instanceof Activity)) {
                        Activity activity = ((Activity) context);
                        android.support.v4.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned whichever launch path was taken, tied to the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
