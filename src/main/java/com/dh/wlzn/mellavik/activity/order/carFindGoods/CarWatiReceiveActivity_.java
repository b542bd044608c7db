/*
 * Subclass that does the wiring for CarWatiReceiveActivity. During onCreate it creates the service
 * and business beans, then sets the layout. That triggers onViewChanged, which binds the title and
 * back views and calls init. The overridden loadOrders sends the parent's work to a background
 * pool, and the overridden onOrdersLoaded sends it back to the main thread. IntentBuilder_
 * launches this screen, with or without a result, from a Context or either kind of Fragment.
 */
package com.dh.wlzn.mellavik.activity.order.carFindGoods;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.order.TradeWaitReceiveBusiness_;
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

public final class CarWatiReceiveActivity_
    extends CarWatiReceiveActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is replaced only while init_ registers this activity, then restored,
        // so this activity is not tied to another notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate and after bean creation. The overridden
        // setContentView then runs onViewChanged and init.
        setContentView(R.layout.activity_myorder);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tradeService = TradeService_.getInstance_(this);
        tradeWaitReceiveBusiness = TradeWaitReceiveBusiness_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so each later call binds the views again and
        // re-runs init, which sets up the list again.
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
        // The unchecked cast leaves any type mismatch to show up at the caller.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        View goBack = hasViews.internalFindViewById(R.id.goBack);
        // The click handler is attached only if the layout has a goBack view. A missing view is
        // skipped quietly.
        if (goBack!= null) {
            goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CarWatiReceiveActivity_.this.onBackClick();
                }


            });
        }
        // init is called only after the views are bound, so the views it uses are already set.
        init();
    }

    /**
     * The factory methods store the caller so startForResult can route the result back to it.
     */
    public static CarWatiReceiveActivity_.IntentBuilder_ intent(Context context) {
        return new CarWatiReceiveActivity_.IntentBuilder_(context);
    }

    public static CarWatiReceiveActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CarWatiReceiveActivity_.IntentBuilder_(supportFragment);
    }

    public static CarWatiReceiveActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CarWatiReceiveActivity_.IntentBuilder_(fragment);
    }

    @Override
    void onOrdersLoaded(final List<OrderStateInfo> orders) {
        // Posts the parent's onOrdersLoaded to the main thread with an empty id and zero delay,
        // because the dialog and fragment must be touched on that thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarWatiReceiveActivity_.super.onOrdersLoaded(orders);
            }


        }, 0L);
    }

    @Override
    void loadOrders() {
        // The parent's loadOrders, with its blocking service call, runs on a pool thread through a
        // task with an empty id, zero delay and an empty serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CarWatiReceiveActivity_.super.loadOrders();
                } catch (Throwable e) {
                    // Throwables from the background work go to the default uncaught exception
                    // handler instead of being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    /**
     * At most one fragment field is set, and which one depends on the constructor. startForResult
     * checks them in order.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CarWatiReceiveActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CarWatiReceiveActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must already be
            // attached.
            super(fragment.getActivity(), CarWatiReceiveActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CarWatiReceiveActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The result goes back to the support fragment first (called without lastOptions), then to
         * the platform fragment, then to an Activity context.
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
                        // A context that is not an Activity gets a plain start, and the request
                        // code is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned PostActivityStarter wraps the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
