/*
 * Concrete subclass that carries out CarCompleteTradeActivity's annotations. During onCreate it
 * installs its own view-change notifier, creates the trade service and TradeCompleteBusiness, then
 * sets the layout. Setting the layout looks up the title and back views, attaches the back
 * listener and calls init. loadOrders is sent to BackgroundExecutor and showOrders is posted
 * through UiThreadExecutor. IntentBuilder_ starts the screen from a context or a fragment.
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

public final class CarCompleteTradeActivity_
    extends CarCompleteTradeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; it calls onViewChanged each time the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_myorder);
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

    /**
     * Registers for view callbacks and creates both beans; init later gives the business bean its
     * update listener.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tradeService = TradeService_.getInstance_(this);
        tradeCompleteBusiness = TradeCompleteBusiness_.getInstance_(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.title = ((TextView) hasViews.internalFindViewById(R.id.title));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CarCompleteTradeActivity_.this.onBackClicked();
                }

            }
            );
        }
        init();
    }

    /**
     * Factories for IntentBuilder_, which targets this subclass.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    void showOrders(final List<OrderStateInfo> orders) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarCompleteTradeActivity_.super.showOrders(orders);
            }

        }, 0L);
    }

    @Override
    void loadOrders() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CarCompleteTradeActivity_.super.loadOrders();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder for the intent that starts this screen, holding the launching fragment, if any, so
     * the result returns there.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CarCompleteTradeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CarCompleteTradeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CarCompleteTradeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain follow-up calls on the context that started the
            // screen.
            return new PostActivityStarter(context);
        }

    }

}
