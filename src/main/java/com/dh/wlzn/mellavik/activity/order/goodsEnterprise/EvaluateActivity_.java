/*
 * Subclass of EvaluateActivity that performs the bean injection, view lookup and thread hand-offs
 * its annotations ask for, plus an intent builder for launching it. onCreate installs a private
 * change notifier, registers with it and assigns both beans. It then runs the base onCreate,
 * restores the earlier notifier and finally sets the layout. That layout call reaches
 * onViewChanged, which binds title and goBack and then calls init. showOrders is posted to the UI
 * thread, and fetchOrders to a background executor.
 */
package com.dh.wlzn.mellavik.activity.order.goodsEnterprise;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.order.TradeEvaluateBusiness_;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateActivity_ extends EvaluateActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by every setContentView overload below, and it calls onViewChanged on this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier makes the registration in init_ land on it; restoring the
        // previous one afterwards keeps later registrations off this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the notifier is restored, and is the call that leads to init.
        setContentView(R.layout.activity_myorder);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tradeService = TradeService_.getInstance_(this);
        // tradeBusiness must be set here, before init assigns its listener, or init would throw
        // NullPointerException.
        tradeBusiness = TradeEvaluateBusiness_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A repeated layout change would rerun onViewChanged and therefore init, reopening
        // createDialog and replacing tradeBusiness's listener again.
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
        // Casting to TextView throws ClassCastException if the view under the title id is another
        // type.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        View view = hasViews.internalFindViewById(R.id.goBack);
        // With no goBack view in the layout, no back handler is attached.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EvaluateActivity_.this.onBackClick();
                }

            }
            );
        }
        init();
    }

    public static EvaluateActivity_.IntentBuilder_ intent(Context context) {
        return new EvaluateActivity_.IntentBuilder_(context);
    }

    public static EvaluateActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EvaluateActivity_.IntentBuilder_(supportFragment);
    }

    public static EvaluateActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new EvaluateActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched type fails at the caller's assignment, and an absent id
        // returns null.
        return ((T) findViewById(id));
    }

    @Override
    void showOrders(final List<OrderStateInfo> orders) {
        // Posts the base call to the UI thread with zero delay, so a worker thread can deliver a
        // list.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EvaluateActivity_.super.showOrders(orders);
            }
        }, 0);
    }

    @Override
    void fetchOrders() {
        // Queues the base fetch on BackgroundExecutor with zero delay, keeping the service call
        // off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    EvaluateActivity_.super.fetchOrders();
                } catch (Throwable e) {
                    // Any throwable is forwarded to the default uncaught-exception handler along
                    // with the current worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EvaluateActivity_.IntentBuilder_>
    {

        /**
         * Only the constructor that takes a fragment sets one of these, so at most one is
         * non-null.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EvaluateActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            // The builder's context is the fragment's host activity.
            super(supportFragment.getActivity(), EvaluateActivity_.class);
            fragmentSupport_ = supportFragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), EvaluateActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in order: support fragment, platform fragment, Activity context, other
            // context; a fragment start delivers the result to that fragment.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot get a result back, so the request code is
                        // not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }
}
