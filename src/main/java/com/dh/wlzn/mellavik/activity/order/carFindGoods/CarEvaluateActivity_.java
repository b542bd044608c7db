/*
 * Subclass of CarEvaluateActivity that supplies the wiring its annotations call for. onCreate
 * installs its own OnViewChangedNotifier while init_ registers the activity and gets the
 * TradeService and TradeEvaluateBusiness instances. It then restores the previous notifier and
 * sets the layout. Each setContentView overload fires the notifier, whose onViewChanged binds the
 * title and back button and then calls init. showOrders and fetchOrdersInBackground are moved onto
 * the UI thread and a background executor, and IntentBuilder_ starts this activity from a Context
 * or from either Fragment type.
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

public final class CarEvaluateActivity_
    extends CarEvaluateActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With this activity's notifier swapped in, the registration made in init_ lands on
        // onViewChangedNotifier_. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so both injected beans are already set when the superclass's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored and fires onViewChanged, which calls init, so init
        // only runs once the layout views exist.
        setContentView(R.layout.activity_myorder);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tradeService = TradeService_.getInstance_(this);
        tradeEvaluateBusiness = TradeEvaluateBusiness_.getInstance_(this);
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
        // title is an inherited field and is bound here, before init is called at the end of this
        // method.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // If the layout has no goBack view, no click handler is attached and nothing fails.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CarEvaluateActivity_.this.onBackClick();
                }

            }
            );
        }
        // init runs on every setContentView call, not only the first.
        init();
    }

    @Override
    public < T extends View >T internalFindViewById(int id) {
        // The cast is unchecked: asking for the wrong View subtype fails with ClassCastException
        // only where the caller uses the result.
        return ((T) findViewById(id));
    }

    public static CarEvaluateActivity_.IntentBuilder_ intent(Context context) {
        return new CarEvaluateActivity_.IntentBuilder_(context);
    }

    public static CarEvaluateActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CarEvaluateActivity_.IntentBuilder_(fragment);
    }

    public static CarEvaluateActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CarEvaluateActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    void showOrders(final List<OrderStateInfo> orders) {
        // Posts the call to the main thread with an empty id and zero delay, so the worker thread
        // in fetchOrdersInBackground can hand its result over safely for UI work.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CarEvaluateActivity_.super.showOrders(orders);
            }

        }
        , 0);
    }

    @Override
    void fetchOrdersInBackground() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    // Any Throwable, Errors included, is passed to the default uncaught exception
                    // handler instead of vanishing on the executor thread.
                    CarEvaluateActivity_.super.fetchOrdersInBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CarEvaluateActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CarEvaluateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CarEvaluateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CarEvaluateActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through the requesting fragment makes the result come back to that
            // fragment. The support Fragment takes priority, then the platform Fragment, then an
            // Activity context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the intent is started
                        // plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
