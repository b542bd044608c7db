/*
 * Subclass of GoodsConfirmOrderActivity that supplies what its annotations ask for: service
 * instances, view lookups, click handlers and thread switching. onCreate gets tradeService and
 * checkPaywordService and runs the superclass onCreate with this instance's notifier installed. It
 * then sets activity_orderdetails, which fires onViewChanged; that method finds each view by id,
 * attaches click listeners and finally calls init. The two network-facing methods run on a
 * background executor and the two result handlers on the UI thread. This keeps the confirm chain
 * of checkPaywordThenSubmit, onPaywordChecked, submitOrder and showConfirmResult alternating
 * between threads. IntentBuilder_ launches the screen from a Context or a fragment.
 */
package com.dh.wlzn.mellavik.activity.order.carFindGoods;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;
import com.dh.wlzn.mellavik.service.userService.CheckPaywordService_;
import com.dh.wlzn.mellavik.view.iview.StarView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsConfirmOrderActivity_
        extends GoodsConfirmOrderActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. Each setContentView overload fires it, so onViewChanged
     * rebinds every field against the current content.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed only while init_ and the superclass onCreate run,
        // so the registration in init_ lands on it; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what binds the views and calls init, after both service
        // fields already exist.
        setContentView(R.layout.activity_orderdetails);
    }

    /**
     * Services are created before the layout is set, so init and any click handler find them
     * ready.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tradeService = TradeService_.getInstance_(this);
        checkPaywordService = CheckPaywordService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change re-runs onViewChanged, which also calls init again.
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

    public static GoodsConfirmOrderActivity_.IntentBuilder_ intent(Context context) {
        return new GoodsConfirmOrderActivity_.IntentBuilder_(context);
    }

    public static GoodsConfirmOrderActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new GoodsConfirmOrderActivity_.IntentBuilder_(fragment);
    }

    public static GoodsConfirmOrderActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GoodsConfirmOrderActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names and ids differ in places: readCheckBox is R.id.ckbRead, starView is
        // R.id.wl_star and ratingBar is R.id.carRatingBar. A missing id leaves that field null.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        readCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.ckbRead));
        callCarButton = ((Button) hasViews.internalFindViewById(R.id.callCarButton));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.btnSubmit));
        phoneText = ((TextView) hasViews.internalFindViewById(R.id.phone));
        priceGoodsText = ((TextView) hasViews.internalFindViewById(R.id.priceGoods));
        priceCarText = ((TextView) hasViews.internalFindViewById(R.id.priceCar));
        placeText = ((TextView) hasViews.internalFindViewById(R.id.txtPlace));
        goodsNameText = ((TextView) hasViews.internalFindViewById(R.id.goodsName));
        goodsWeightText = ((TextView) hasViews.internalFindViewById(R.id.goodsWeight));
        goodsUnit = ((TextView) hasViews.internalFindViewById(R.id.goodsUnit));
        carUsername = ((TextView) hasViews.internalFindViewById(R.id.carUsername));
        carNumber = ((TextView) hasViews.internalFindViewById(R.id.car_number));
        carTypeSize = ((TextView) hasViews.internalFindViewById(R.id.car_type_size));
        carPhoto = ((ImageView) hasViews.internalFindViewById(R.id.carPhoto));
        ratingBar = ((RatingBar) hasViews.internalFindViewById(R.id.carRatingBar));
        insuranceIcon = ((ImageView) hasViews.internalFindViewById(R.id.car_isinsurance));
        authenticationIcon = ((ImageView) hasViews.internalFindViewById(R.id.car_isauthentication));
        vipIcon = ((ImageView) hasViews.internalFindViewById(R.id.car_isvip));
        starView = ((StarView) hasViews.internalFindViewById(R.id.wl_star));
        // These two views are needed only for click handling, so they stay local.
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        View view_order_xieyi = hasViews.internalFindViewById(R.id.order_xieyi);
        // Each listener is attached only when its view exists, so a layout without one of these
        // ids loses that action without error.
        if (view_goBack != null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsConfirmOrderActivity_.this.onBackClick();
                }
            });
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsConfirmOrderActivity_.this.onSubmitClick();
                }
            });
        }
        if (callCarButton != null) {
            callCarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsConfirmOrderActivity_.this.onCallClick();
                }
            });
        }
        if (view_order_xieyi != null) {
            view_order_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsConfirmOrderActivity_.this.onAgreementClick();
                }
            });
        }
        // init runs after every field is assigned, because initShow writes into them.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched view type fails with ClassCastException where the result is
        // assigned.
        return ((T) findViewById(id));
    }

    @Override
    void submitOrder(final String orderId) {
        // Runs the confirmation request off the main thread. Any Throwable from it is handed to
        // the default uncaught-exception handler rather than swallowed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    GoodsConfirmOrderActivity_.super.submitOrder(orderId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void checkPaywordThenSubmit(final String payWord, final String orderId) {
        // Same pattern for the password check; payWord and orderId are captured as finals for the
        // task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    GoodsConfirmOrderActivity_.super.checkPaywordThenSubmit(payWord, orderId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void onPaywordChecked(final boolean result, final String orderId) {
        // Posted to the main thread, so the error toast or the next submitOrder call starts there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GoodsConfirmOrderActivity_.super.onPaywordChecked(result, orderId);
            }
        }, 0);
    }

    @Override
    void showConfirmResult(final String confirmShipment) {
        // The contract dialog and the toast are created on the main thread, so the result is
        // posted there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GoodsConfirmOrderActivity_.super.showConfirmResult(confirmShipment);
            }
        }, 0);
    }

    /**
     * Intent builder for this activity; the constructor chosen decides what startForResult
     * launches from.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<GoodsConfirmOrderActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GoodsConfirmOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() supplies the context, so the fragment must be attached when the
            // builder is made.
            super(fragment.getActivity(), GoodsConfirmOrderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GoodsConfirmOrderActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the platform fragment, then an Activity context; a
            // plain Context falls back to startActivity, and the request code is lost.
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
