/*
 * Subclasses CreateOrderActivity to carry out its annotations. onCreate installs this instance's
 * view-change notifier and registers the activity as a listener, and init_ obtains the
 * TradeService instance. setContentView then fires onViewChanged, which looks up the views,
 * attaches the click handlers and finally calls init. createOrder is rerouted onto
 * BackgroundExecutor and onCreateOrderResult onto the UI thread, each then calling the superclass
 * body. IntentBuilder_ builds intents that launch this subclass from a Context, a platform
 * Fragment or a support Fragment.
 */
package com.dh.wlzn.mellavik.activity.order.goodsFindCar;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.order.GoodsRequestOrder;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateOrderActivity_ extends CreateOrderActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped so that registration in init_ attaches to this instance's
        // notifier. The previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here goes through the override below, which triggers onViewChanged
        // and hence init. Views are therefore bound only after super.onCreate has finished.
        setContentView(R.layout.activity_orderdetails);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tradeService = TradeService_.getInstance_(this);
    }

    /**
     * Every setContentView variant re-notifies, so fields are rebound and init runs again whenever
     * the content view is replaced.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout come back as null. Click listeners below are attached only
        // to views that were found.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        readCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.ckbRead));
        // The call handler is bound to the layout found under btnCallCar, so tapping anywhere in
        // it calls callPhone.
        callCarLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.btnCallCar));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.btnSubmit));
        phoneText = ((TextView) hasViews.internalFindViewById(R.id.phone));
        priceGoodsText = ((TextView) hasViews.internalFindViewById(R.id.priceGoods));
        priceCarText = ((TextView) hasViews.internalFindViewById(R.id.priceCar));
        placeText = ((TextView) hasViews.internalFindViewById(R.id.txtPlace));
        goodsNameText = ((TextView) hasViews.internalFindViewById(R.id.goodsName));
        goodsWeightText = ((TextView) hasViews.internalFindViewById(R.id.goodsWeight));
        goodsUnitText = ((TextView) hasViews.internalFindViewById(R.id.goodsUnit));
        carUserText = ((TextView) hasViews.internalFindViewById(R.id.carUsername));
        carNumberText = ((TextView) hasViews.internalFindViewById(R.id.car_number));
        carTypeSizeText = ((TextView) hasViews.internalFindViewById(R.id.car_type_size));
        showCarLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.showCar));
        View view_goback = hasViews.internalFindViewById(R.id.goBack);
        View view_xieyi = hasViews.internalFindViewById(R.id.order_xieyi);

        if (view_goback != null) {
            view_goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onBackClicked();
                }
            });
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onSubmitClicked();
                }
            });
        }
        if (callCarLayout != null) {
            callCarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.callPhone();
                }
            });
        }
        if (view_xieyi != null) {
            view_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.openAgreement();
                }
            });
        }
        // init runs last because it writes into the views bound above and sets the car section's
        // visibility.
        init();
    }

    /**
     * The cast is unchecked, so the caller's expected type decides it. A mismatched view type
     * fails with ClassCastException at the caller's assignment.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    void createOrder(final GoodsRequestOrder entity, final String url) {
        // The task has an empty id, zero delay and an empty serial and is handed to
        // BackgroundExecutor to run.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CreateOrderActivity_.super.createOrder(entity, url);
                } catch (Throwable e) {
                    // A Throwable from the service call is passed to the default uncaught
                    // exception handler instead of vanishing on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void onCreateOrderResult(final String result) {
        // The result is posted to the main thread with no delay, where the superclass shows the
        // dialog or toast.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CreateOrderActivity_.super.onCreateOrderResult(result);
            }
        }, 0L);
    }

    /**
     * Each factory returns a builder whose intent targets this subclass rather than
     * CreateOrderActivity.
     */
    public static CreateOrderActivity_.IntentBuilder_ intent(Context context) {
        return new CreateOrderActivity_.IntentBuilder_(context);
    }

    public static CreateOrderActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CreateOrderActivity_.IntentBuilder_(fragment);
    }

    public static CreateOrderActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CreateOrderActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<CreateOrderActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CreateOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as the context, and the fragment is kept so that
            // startForResult can route the result back to it.
            super(fragment.getActivity(), CreateOrderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CreateOrderActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The launch is dispatched by checking the support fragment first, then the platform
         * fragment, then an Activity context through ActivityCompat. Any other context gets a
         * plain startActivity, which drops the request code.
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context used to launch.
            return new PostActivityStarter(context);
        }

    }

}
