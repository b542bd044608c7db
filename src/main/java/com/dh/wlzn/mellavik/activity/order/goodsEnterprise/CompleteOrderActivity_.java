/*
 * Subclass of CompleteOrderActivity that carries out the injection, view binding and thread
 * switching its annotations declare, and offers an intent builder for starting it. onCreate swaps
 * in its own change notifier, registers itself and fills tradeService and tradeBusiness. It then
 * lets the base onCreate run, restores the old notifier and only then sets the layout. Setting any
 * layout fires onViewChanged, which binds the title and back button and calls init. showOrders and
 * fetchOrders are rerouted to the UI thread and to a background executor.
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
import com.dh.wlzn.mellavik.activity.order.TradeCompleteBusiness_;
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

public final class CompleteOrderActivity_ extends CompleteOrderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance only: each setContentView overload fires it, and it calls
     * onViewChanged on this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is installed, the registration in init_ attaches to it; putting the
        // old one back after super.onCreate sends later registrations to whichever notifier was
        // active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are assigned before super.onCreate and before any view exists, so init can already
        // use tradeService and tradeBusiness.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_myorder);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tradeService = TradeService_.getInstance_(this);
        tradeBusiness = TradeCompleteBusiness_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change reruns onViewChanged, so a second setContentView would run init
        // again, reopening createDialog and redoing the list setup.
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
        // title is an inherited field; the cast throws ClassCastException if the title view is not
        // a TextView.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        View view = hasViews.internalFindViewById(R.id.goBack);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CompleteOrderActivity_.this.onBackClick();
                }

            }
            );
        }
        init();
    }

    public static CompleteOrderActivity_.IntentBuilder_ intent(Context context) {
        return new CompleteOrderActivity_.IntentBuilder_(context);
    }

    public static CompleteOrderActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CompleteOrderActivity_.IntentBuilder_(supportFragment);
    }

    public static CompleteOrderActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CompleteOrderActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a caller expecting the wrong view type gets ClassCastException at its
        // own assignment, and an unknown id gives null.
        return ((T) findViewById(id));
    }

    @Override
    void showOrders(final List<OrderStateInfo> orders) {
        // Hands the base call to the UI thread with no delay, so fetchOrders can pass its result
        // in from a worker thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CompleteOrderActivity_.super.showOrders(orders);
            }
        }, 0);
    }

    @Override
    void fetchOrders() {
        // Runs the base fetch on BackgroundExecutor with no delay, keeping the service call off
        // the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    CompleteOrderActivity_.super.fetchOrders();
                } catch (Throwable e) {
                    // Any throwable, errors included, goes to the default uncaught-exception
                    // handler together with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CompleteOrderActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, by the matching constructor; both stay
         * null when the builder comes from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CompleteOrderActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), CompleteOrderActivity_.class);
            fragmentSupport_ = supportFragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CompleteOrderActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order is support fragment, platform fragment, Activity context, then any
            // other context; starting through a fragment sends the result back to that fragment.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context has no result channel, so the request code is dropped
                        // here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }
}
