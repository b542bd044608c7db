/*
 * Wires CarOrderAcivity's annotated members at run time. It injects TradeService_ during onCreate,
 * hooks the goBack view to onBackClicked and calls init once a content view is set. Each
 * @Background method is sent to BackgroundExecutor and each @UiThread method to UiThreadExecutor,
 * and every task calls the superclass body. IntentBuilder_ builds the intent that starts this
 * class from a context or from either kind of fragment.
 */
package com.dh.wlzn.mellavik.activity.order.carFindGoods;

import android.app.Activity;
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

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Swapping the notifier makes init_ register this instance on its own notifier, and the
     * previous notifier is restored afterwards. setContentView comes last, so onViewChanged, and
     * with it init, runs only after tradeService is set and super.onCreate has returned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_myorder);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tradeService = TradeService_.getInstance_(this);
    }

    /**
     * All three overloads notify after the view is set, so init runs whichever overload is used;
     * setting the content view a second time would run init again.
     */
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

    /**
     * title is a field inherited from the superclass. The back listener is attached only when the
     * layout has a goBack view, and init runs last, once the views are found.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        View view = hasViews.internalFindViewById(R.id.goBack);
        if (view!= null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClicked();
                }

            }
            );
        }
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * The superclass body runs on BackgroundExecutor. Any Throwable it raises is handed to the
     * default uncaught exception handler instead of being lost inside the executor task.
     */
    @Override
    void cancelOrder(final String Id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CarOrderAcivity_.super.cancelOrder(Id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Posts the superclass body to the main thread, so the dialog and the fragment are touched
     * only there.
     */
    @Override
    void showOrders(final List<OrderStateInfo> orders) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarOrderAcivity_.super.showOrders(orders);
            }

        }
        , 0L);
    }

    /**
     * Runs like cancelOrder: the superclass body runs in a background task, and failures go to the
     * default uncaught exception handler.
     */
    @Override
    void confirmContract(final int cId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CarOrderAcivity_.super.confirmContract(cId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Posts the reply handling to the main thread, because it may show a toast or clear the list
     * that the fragment displays.
     */
    @Override
    void onContractResult(final String res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarOrderAcivity_.super.onContractResult(res);
            }

        }
        , 0L);
    }

    /**
     * Used by init and by every successful action, so several of these tasks can be queued if
     * actions complete quickly.
     */
    @Override
    void loadOrders() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CarOrderAcivity_.super.loadOrders();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * startForResult tries the support fragment first, then the platform fragment, so the result
     * returns to whichever one built the intent. A context that is not an Activity cannot receive
     * a result, so the activity is simply started.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CarOrderAcivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CarOrderAcivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CarOrderAcivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CarOrderAcivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
