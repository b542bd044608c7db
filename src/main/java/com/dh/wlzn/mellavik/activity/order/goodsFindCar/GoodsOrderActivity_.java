/*
 * Subclass that the AndroidAnnotations runtime drives for GoodsOrderActivity: it injects
 * tradeService, binds the title view and back button, and calls init once the content view is set.
 * onCreate installs its own OnViewChangedNotifier around init_ and super.onCreate, so the listener
 * registered in init_ lands on it, and the later setContentView triggers onViewChanged. The four
 * threaded methods are overridden so the parent bodies run on BackgroundExecutor or
 * UiThreadExecutor, which is how loads and cancels leave the UI thread and their callbacks come
 * back to it. IntentBuilder_ starts this subclass from a Context or either kind of Fragment.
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

public final class GoodsOrderActivity_
    extends GoodsOrderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the listener registered in init_ and is fired by each setContentView overload
     * below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is restored after
        // super.onCreate so other components are not registered on this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last, after init_ registered the listener, so the resulting notifyViewChanged
        // reaches onViewChanged and runs init.
        setContentView(R.layout.activity_myorder);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tradeService = TradeService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the view is in place, so views can be found when
        // onViewChanged runs.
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
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the caller's expected type decides T, and a wrong type fails with
        // ClassCastException where the result is used.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is an inherited field, filled here before init needs it for setTitle.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        {
            View view = hasViews.internalFindViewById(R.id.goBack);
            // A layout without a goBack view gets no back handler instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        GoodsOrderActivity_.this.onBackClick();
                    }

                }
                );
            }
        }
        // Runs after title and the back button are bound, which is what init relies on.
        init();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    void cancelOrder(final String order) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    GoodsOrderActivity_.super.cancelOrder(order);
                } catch (Throwable e) {
                    // A Throwable from the parent body goes to the default uncaught-exception
                    // handler instead of being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void onOrdersLoaded(final List<OrderStateInfo> orderstates) {
        // Posts the parent body to the main thread with no delay, so populateList and the fragment
        // calls never run on the background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GoodsOrderActivity_.super.onOrdersLoaded(orderstates);
            }
        }, 0);
    }

    @Override
    void onCancelResult(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The reply is handled on the main thread, where orders and the list fragment are
                // touched.
                GoodsOrderActivity_.super.onCancelResult(result);
            }
        }, 0);
    }

    @Override
    void loadOrders() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // The parent's network call runs here, and its onOrdersLoaded call goes
                    // through the override above back to the main thread.
                    GoodsOrderActivity_.super.loadOrders();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<GoodsOrderActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, GoodsOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, since its activity becomes the context that
            // later starts this subclass.
            super(fragment.getActivity(), GoodsOrderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GoodsOrderActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers a support fragment, then a framework fragment, then an Activity context, so
            // the result returns to whichever started it; a non-Activity context starts the
            // activity without a request code, so no result comes back.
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
