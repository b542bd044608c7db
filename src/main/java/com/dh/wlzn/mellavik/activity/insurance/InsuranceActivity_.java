/*
 * Subclass of InsuranceActivity that supplies its service, binds its views and listeners, and
 * moves selected methods onto the right thread. onCreate sets insuranceService and registers for
 * view changes before the base onCreate. Setting activity_insurance then fires onViewChanged,
 * which assigns the view fields, attaches click and text-change listeners and calls init().
 * showBuyResult and updateInsuranceTypes are reposted to the UI thread. buyInsurance,
 * loadInsuranceTypes and loadDiscount run their base versions on a background executor, and each
 * returns to its caller at once.
 */
package com.dh.wlzn.mellavik.activity.insurance;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.insurance.Insurance;
import com.dh.wlzn.mellavik.entity.insurance.InsuranceType;
import com.dh.wlzn.mellavik.service.insuranceService.InsuranceService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InsuranceActivity_
    extends InsuranceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * init_ registers this activity on this notifier, and each setContentView overload fires it
     * after the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets init_ and the base onCreate, so the registration made in
        // init_ reaches this instance's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after the base onCreate, is what fires onViewChanged and so
        // init().
        setContentView(R.layout.activity_insurance);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so insuranceService is already set for base onCreate
        // code and for init().
        insuranceService = InsuranceService_.getInstance_(this);
    }

    /**
     * Every overload notifies listeners, so replacing the content view later rebinds all fields,
     * adds listeners to the new views and calls init() again.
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
        // An id missing from the layout leaves its field null rather than failing here; each cast
        // must match the widget type in activity_insurance.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        goodsNameView = ((TextView) hasViews.internalFindViewById(R.id.goods_name));
        goodsWeightView = ((TextView) hasViews.internalFindViewById(R.id.goods_weight));
        feeView = ((TextView) hasViews.internalFindViewById(R.id.baofei_text));
        rateView = ((TextView) hasViews.internalFindViewById(R.id.rate));
        priceInput = ((EditText) hasViews.internalFindViewById(R.id.price));
        favoreeNameInput = ((EditText) hasViews.internalFindViewById(R.id.beibaoren));
        favoreePhoneInput = ((EditText) hasViews.internalFindViewById(R.id.telephone_bx));
        agreeCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.isRead));
        iconView = ((TextView) hasViews.internalFindViewById(R.id.iconView));
        introView = ((TextView) hasViews.internalFindViewById(R.id.introduce));
        discountedFeeView = ((TextView) hasViews.internalFindViewById(R.id.youhui_text));
        labelView = ((TextView) hasViews.internalFindViewById(R.id.tv_xieyi));
        tipView = ((TextView) hasViews.internalFindViewById(R.id.qued));
        buyButton = ((Button) hasViews.internalFindViewById(R.id.buy_insurance));
        typeLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.insuiance_type));
        selectLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.noGoods));
        detailLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.haveGoods));
        typeView = ((TextView) hasViews.internalFindViewById(R.id.xianzhong));
        extraView = ((TextView) hasViews.internalFindViewById(R.id.addGoodsInfo));
        startTimeView = ((TextView) hasViews.internalFindViewById(R.id.start_time));
        routeView = ((TextView) hasViews.internalFindViewById(R.id.place));
        carNumberView = ((TextView) hasViews.internalFindViewById(R.id.car_number));
        orderIdView = ((TextView) hasViews.internalFindViewById(R.id.orderid));
        {
            // The buy button and the type row both call onClick2 with the tapped view, so onClick2
            // has to tell them apart by that view.
            View view = hasViews.internalFindViewById(R.id.buy_insurance);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        InsuranceActivity_.this.onClick2(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.insuiance_type);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        InsuranceActivity_.this.onClick2(view);
                    }

                }
                );
            }
        }
        {
            // view_back and the add-goods targets below are looked up only to attach listeners and
            // are not kept in fields.
            View view = hasViews.internalFindViewById(R.id.view_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        InsuranceActivity_.this.onBackClick();
                    }

                }
                );
            }
        }
        {
            // view_addGoods and addGoods both call onAddGoodsClick, giving two tap targets for one
            // action.
            View view = hasViews.internalFindViewById(R.id.view_addGoods);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        InsuranceActivity_.this.onAddGoodsClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.addGoods);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        InsuranceActivity_.this.onAddGoodsClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.insuranceRecord);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        InsuranceActivity_.this.onRecordClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.info_introduce);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        InsuranceActivity_.this.onIntroClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.clause);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        InsuranceActivity_.this.onClauseClick();
                    }

                }
                );
            }
        }
        {
            // onPriceChanged runs on every change to the price field, from onTextChanged; the
            // before and after callbacks do nothing.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.price));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        InsuranceActivity_.this.onPriceChanged();
                    }

                }
                );
            }
        }
        {
            // insurancePrice has no field of its own here; only its text changes are observed, and
            // they go to onPriceIntChanged.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.insurancePrice));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        InsuranceActivity_.this.onPriceIntChanged();
                    }

                }
                );
            }
        }
        {
            // baofei_text is the same view bound to feeView, so any code that sets the fee text
            // also triggers onFeeTextChanged.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.baofei_text));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        InsuranceActivity_.this.onFeeTextChanged();
                    }

                }
                );
            }
        }
        // init() runs last, so every field and listener above is in place; views absent from the
        // layout simply get no listener.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type expected at the call site must match the real view, or a
        // ClassCastException appears at the assignment.
        return ((T) findViewById(id));
    }

    /**
     * Callers start the screen through this builder so the intent targets InsuranceActivity_ and
     * its bindings.
     */
    public static InsuranceActivity_.IntentBuilder_ intent(Context context) {
        return new InsuranceActivity_.IntentBuilder_(context);
    }

    public static InsuranceActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new InsuranceActivity_.IntentBuilder_(fragment);
    }

    public static InsuranceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InsuranceActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    void showBuyResult(final String result) {
        // Posts the base method to the UI thread with no delay, so background code can call it and
        // the base version still touches views on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InsuranceActivity_.super.showBuyResult(result);
            }

        }
        , 0L);
    }

    @Override
    void updateInsuranceTypes(final List<InsuranceType> data) {
        // Same UI-thread hand-off for the type list; data is captured as final and passed through
        // unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InsuranceActivity_.super.updateInsuranceTypes(data);
            }

        }
        , 0L);
    }

    @Override
    void buyInsurance(final Insurance insurance, final String authorization) {
        // Runs the base purchase off the UI thread; the call returns at once, and any Throwable
        // goes to the default uncaught-exception handler instead of being lost inside the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    InsuranceActivity_.super.buyInsurance(insurance, authorization);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void loadInsuranceTypes() {
        // Returns immediately, so nothing after the call may rely on the types already being
        // loaded.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    InsuranceActivity_.super.loadInsuranceTypes();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void loadDiscount() {
        // Same background pattern for the discount lookup, with failures taking the same
        // uncaught-exception path.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    InsuranceActivity_.super.loadDiscount();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InsuranceActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor; with a plain Context both stay
         * null.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InsuranceActivity_.class);
        }

        /**
         * The fragment must be non-null, because its getActivity() result becomes the builder's
         * context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InsuranceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InsuranceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the support fragment first, then the platform fragment, then an Activity
            // context, so the result goes back to whoever built the intent.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is not
                        // used on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
