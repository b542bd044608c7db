/*
 * Subclass of CreateOrderActivity that carries out its AndroidAnnotations declarations. onCreate
 * registers this activity with its own view notifier and obtains the CarService and TradeService
 * beans, then calls the parent onCreate and setContentView. Every setContentView overload sends a
 * notification, which runs onViewChanged; that binds each view field, attaches the click handlers
 * and finally calls init(). The @Background methods are resent to BackgroundExecutor and the
 * @UiThread ones to UiThreadExecutor, and each calls the parent implementation there.
 * IntentBuilder_ starts this class from a Context, a platform fragment or a support fragment.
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.car.CarDetail;
import com.dh.wlzn.mellavik.entity.order.CarRequestOrder;
import com.dh.wlzn.mellavik.service.carService.CarService_;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;
import com.dh.wlzn.mellavik.view.iview.StarView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateOrderActivity_
    extends CreateOrderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the registration in init_ reaches it only while it is installed as
     * the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Static registration: it goes to whichever notifier replaceNotifier installed, here
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The beans are assigned before super.onCreate, so they exist by the time init() and the
        // background methods use them.
        carService = CarService_.getInstance_(this);
        tradeService = TradeService_.getInstance_(this);
    }

    public static CreateOrderActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CreateOrderActivity_.IntentBuilder_(fragment);
    }

    public static CreateOrderActivity_.IntentBuilder_ intent(Context context) {
        return new CreateOrderActivity_.IntentBuilder_(context);
    }

    public static CreateOrderActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CreateOrderActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    void loadCarDetails(final int carId, final String publickey) {
        // Zero-delay task; the parent method and its network call run off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CreateOrderActivity_.super.loadCarDetails(carId, publickey);
                } catch (Throwable e) {
                    // A throwable from the parent call goes to the default uncaught-exception
                    // handler instead of ending quietly on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void showCarDetail(final CarDetail car) {
        // Posted to the main thread with zero delay, because the parent method touches views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CreateOrderActivity_.super.showCarDetail(car);
            }

        }
        , 0L);
    }

    @Override
    void createOrder(final CarRequestOrder request, final String publickey) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Same background pattern as loadCarDetails: the parent's blocking order
                    // request runs here, and it then calls showCreateResult.
                    CreateOrderActivity_.super.createOrder(request, publickey);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void showCreateResult(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Runs on the main thread, where the parent re-enables the button and shows the
                // dialog or the message.
                CreateOrderActivity_.super.showCreateResult(result);
            }

        }
        , 0L);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type shows up as a ClassCastException where the result is
        // assigned.
        return ((T)findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier and remembers the previous one, so the registration in
        // init_ reaches it; the old notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier swap is undone; it inflates the layout and, through the
        // override below, triggers onViewChanged.
        setContentView(R.layout.activity_orderdetails);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds every annotated view field by id; a view missing from the layout leaves its field
        // null.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        ckbRead = ((CheckBox) hasViews.internalFindViewById(R.id.ckbRead));
        btnCallCar = ((LinearLayout) hasViews.internalFindViewById(R.id.btnCallCar));
        btnSubmit = ((Button) hasViews.internalFindViewById(R.id.btnSubmit));
        phone = ((TextView) hasViews.internalFindViewById(R.id.phone));
        priceGoods = ((TextView) hasViews.internalFindViewById(R.id.priceGoods));
        priceCar = ((TextView) hasViews.internalFindViewById(R.id.priceCar));
        txtPlace = ((TextView) hasViews.internalFindViewById(R.id.txtPlace));
        goodsName = ((TextView) hasViews.internalFindViewById(R.id.goodsName));
        goodsWeight = ((TextView) hasViews.internalFindViewById(R.id.goodsWeight));
        goodsUnit = ((TextView) hasViews.internalFindViewById(R.id.goodsUnit));
        carUsername = ((TextView) hasViews.internalFindViewById(R.id.carUsername));
        car_number = ((TextView) hasViews.internalFindViewById(R.id.car_number));
        car_type_size = ((TextView) hasViews.internalFindViewById(R.id.car_type_size));
        showCar = ((LinearLayout) hasViews.internalFindViewById(R.id.showCar));
        order_xieyi = ((TextView) hasViews.internalFindViewById(R.id.order_xieyi));
        carRatingBar = ((RatingBar) hasViews.internalFindViewById(R.id.carRatingBar));
        car_isinsurance = ((ImageView) hasViews.internalFindViewById(R.id.car_isinsurance));
        car_isauthentication = ((ImageView) hasViews.internalFindViewById(R.id.car_isauthentication));
        car_isvip = ((ImageView) hasViews.internalFindViewById(R.id.car_isvip));
        wl_star = ((StarView) hasViews.internalFindViewById(R.id.wl_star));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // Clickable views are null-checked, so a layout without one of them just gets no handler
        // for it.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onBackClick();
                }

            });
        }
        if (btnSubmit!= null) {
            btnSubmit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onSubmitClick();
                }

            });
        }
        if (btnCallCar!= null) {
            btnCallCar.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onCallClick();
                }

            });
        }
        if (order_xieyi!= null) {
            order_xieyi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onAgreementClick();
                }

            });
        }
        // Called last so all view fields are bound before init reads them; each later
        // setContentView call leads here again.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after inflation is what drives onViewChanged; the other two overloads do the
        // same.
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
     * Builds the Intent for CreateOrderActivity_; the fragment fields decide who receives the
     * result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CreateOrderActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CreateOrderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, CreateOrderActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CreateOrderActivity_.class);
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
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for chaining; it holds only the context.
            return new PostActivityStarter(context);
        }

    }

}
