/*
 * Subclass of CarConfirmOrderActivity that supplies the wiring its annotations ask for. onCreate
 * injects the two service beans, sets the layout, binds each widget and click handler by resource
 * id and then calls init. It overrides the background-marked methods to run the parent body on
 * BackgroundExecutor and the UI-marked methods to post it through UiThreadExecutor, so the
 * password check and submit chain alternates between threads. IntentBuilder_ starts this subclass
 * from a Context, a framework Fragment or a support Fragment.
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
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;
import com.dh.wlzn.mellavik.service.userService.CheckPaywordService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarConfirmOrderActivity_
        extends CarConfirmOrderActivity
        implements HasViews, OnViewChangedListener
{
    /**
     * Holds the listeners registered during init_ and notifies them each time a content view is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier while init_ and super.onCreate run, so the
        // registration in init_ lands on it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which reaches onViewChanged and finally
        // init, so init runs at the end of onCreate.
        setContentView(R.layout.activity_orderdetails);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which at this point is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tradeService = TradeService_.getInstance_(this);
        checkPaywordService = CheckPaywordService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies only after super has installed the view, so findViewById sees the
        // new layout.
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
        // Fields are looked up by resource ids that often differ from the field names, e.g.
        // readCheckBox uses ckbRead and carPrice uses priceCar; title is a field inherited from
        // the base class.
        submitButton = ((Button) hasViews.internalFindViewById(R.id.btnSubmit));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        readCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.ckbRead));
        callCarButton = ((Button) hasViews.internalFindViewById(R.id.callCarButton));
        phone = ((TextView) hasViews.internalFindViewById(R.id.phone));
        goodsPrice = ((TextView) hasViews.internalFindViewById(R.id.priceGoods));
        carPrice = ((TextView) hasViews.internalFindViewById(R.id.priceCar));
        place = ((TextView) hasViews.internalFindViewById(R.id.txtPlace));
        goodsName = ((TextView) hasViews.internalFindViewById(R.id.goodsName));
        goodsWeight = ((TextView) hasViews.internalFindViewById(R.id.goodsWeight));
        goodsUnit = ((TextView) hasViews.internalFindViewById(R.id.goodsUnit));
        carUsername = ((TextView) hasViews.internalFindViewById(R.id.carUsername));
        carNumber = ((TextView) hasViews.internalFindViewById(R.id.car_number));
        carTypeSize = ((TextView) hasViews.internalFindViewById(R.id.car_type_size));
        carPhoto = ((ImageView) hasViews.internalFindViewById(R.id.carPhoto));
        carRatingBar = ((RatingBar) hasViews.internalFindViewById(R.id.carRatingBar));
        carIsInsurance = ((ImageView) hasViews.internalFindViewById(R.id.car_isinsurance));
        carIsAuthentication = ((ImageView) hasViews.internalFindViewById(R.id.car_isauthentication));
        carIsVip = ((ImageView) hasViews.internalFindViewById(R.id.car_isvip));
        // The back and agreement views get click handlers but are kept in no field.
        View view = hasViews.internalFindViewById(R.id.goBack);
        View view1 = hasViews.internalFindViewById(R.id.order_xieyi);
        // Each listener is attached only when its view exists, so a layout missing an id leaves
        // that click unbound instead of failing.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarConfirmOrderActivity_.this.onBackClick();
                }
            });
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarConfirmOrderActivity_.this.onSubmitClick();
                }
            });
        }
        // onCallClick is wired to the view with id callCarButton.
        if (callCarButton != null) {
            callCarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarConfirmOrderActivity_.this.onCallClick();
                }
            });
        }
        if (view1 != null) {
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarConfirmOrderActivity_.this.onAgreementClick();
                }
            });
        }
        // Runs last, once every field above is assigned, because initShow writes to those views.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong type surfaces as a ClassCastException at the
        // assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    /**
     * Each factory returns a builder whose intent targets this subclass, which is the class that
     * does the wiring.
     */
    public static CarConfirmOrderActivity_.IntentBuilder_ intent(Context context) {
        return new CarConfirmOrderActivity_.IntentBuilder_(context);
    }

    public static CarConfirmOrderActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CarConfirmOrderActivity_.IntentBuilder_(fragment);
    }

    public static CarConfirmOrderActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CarConfirmOrderActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    void submitOrder(final String orderId) {
        // Queues the parent body with zero delay; any Throwable is passed to the default
        // uncaught-exception handler rather than lost inside the executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The parent body calls confirmOrder, then showOrderResult, which is posted to
                    // the UI thread below.
                    CarConfirmOrderActivity_.super.submitOrder(orderId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void checkPaywordAndSubmit(final String payword, final String orderId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The parent body checks the password and calls handlePaywordResult, which
                    // hops back to the UI thread.
                    CarConfirmOrderActivity_.super.checkPaywordAndSubmit(payword, orderId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void handlePaywordResult(final boolean result, final String orderId) {
        // Posts to the main thread with zero delay; the parameters are final so the Runnable can
        // capture them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarConfirmOrderActivity_.super.handlePaywordResult(result, orderId);
            }
        }, 0L);
    }

    @Override
    void showOrderResult(final String str) {
        // The parent body shows toasts and a dialog, which must happen on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarConfirmOrderActivity_.super.showOrderResult(str);
            }
        }, 0L);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<CarConfirmOrderActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor built the builder; both stay
         * null for the Context constructor.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CarConfirmOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for the intent.
            super(fragment.getActivity(), CarConfirmOrderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CarConfirmOrderActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, then an Activity context
            // through ActivityCompat; lastOptions is not passed on the support-fragment path.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is just started and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so callers can chain a follow-up on the same context.
            return new PostActivityStarter(context);
        }

    }

}
