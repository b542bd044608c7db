/*
 * Subclass that wires CarOrderAcivity at runtime. It injects TradeService_, binds the title and
 * back button, and moves each background method onto BackgroundExecutor and each UI-thread method
 * onto UiThreadExecutor before calling the parent body. The order during creation matters:
 * onCreate registers this instance as a view listener, runs the parent onCreate, then sets the
 * layout. Setting the layout fires onViewChanged, which finally calls init(). IntentBuilder_
 * builds launch intents for this class from a context or from either kind of fragment.
 */
package com.dh.wlzn.mellavik.activity.order.goodsFindCar;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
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

public final class CarOrderAcivity_
    extends CarOrderAcivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the view listeners for this instance. Each setContentView overload notifies it, so
     * onViewChanged runs after any layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static CarOrderAcivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CarOrderAcivity_.IntentBuilder_(fragment);
    }

    public static CarOrderAcivity_.IntentBuilder_ intent(Context context) {
        return new CarOrderAcivity_.IntentBuilder_(context);
    }

    public static CarOrderAcivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CarOrderAcivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's notifier while init_ registers, then
        // restored. This makes the registration land here and not in an outer notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, which triggers onViewChanged, so init() and the first load start
        // only after the views and tradeService are in place.
        setContentView(R.layout.activity_myorder);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before the layout is set, so loadOrderState, started from init(), sees a
        // non-null service.
        tradeService = TradeService_.getInstance_(this);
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
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // If the layout has no goBack view, no back handler is attached.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CarOrderAcivity_.this.onBackClick();
                }

            }
            );
        }
        // Runs on every layout change, so a second setContentView would call init() again and
        // start another load.
        init();
    }

    @Override
    void cancelOrder(final String orderId) {
        // The parent body runs as a background task. Any Throwable is passed to the default
        // uncaught-exception handler rather than being lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    CarOrderAcivity_.super.cancelOrder(orderId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void showOrders(final List<OrderStateInfo> orderStateInfos) {
        // Posts the parent body to the main thread with zero delay, so the background caller
        // returns at once.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarOrderAcivity_.super.showOrders(orderStateInfos);
            }

        }
        , 0);
    }

    @Override
    void handleResult(final String result) {
        // Same handoff as showOrders, so the list clear and reload in the parent always happen on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarOrderAcivity_.super.handleResult(result);
            }

        }
        , 0);
    }

    @Override
    void confirmContract(final String orderId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    CarOrderAcivity_.super.confirmContract(orderId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void loadOrderState() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    CarOrderAcivity_.super.loadOrderState();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void cancelContract(final String orderId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    CarOrderAcivity_.super.cancelContract(orderId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's expected view type must match the view with that
        // id.
        return (T)findViewById(id);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CarOrderAcivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, CarOrderAcivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CarOrderAcivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CarOrderAcivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the launcher in order: support fragment, then platform fragment, then an
            // Activity context. A context that is not an Activity cannot receive a result, so it
            // only starts the activity and requestCode is not used.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned in every branch, built from the context given at construction.
            return new PostActivityStarter(context);
        }

    }

}
