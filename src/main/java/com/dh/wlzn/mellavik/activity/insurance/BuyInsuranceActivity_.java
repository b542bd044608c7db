/*
 * Activity for buying cargo insurance: it extends BuyInsuranceActivity and adds view binding,
 * click and text listeners, service lookup and thread dispatch around the base class's logic.
 * onCreate wires the service, then setContentView makes onViewChanged find each widget, attach its
 * listeners and finally call init(). The loading and purchase methods run their base bodies on a
 * background thread, while showBuyResult and findMatchingType post theirs to the UI thread, so
 * results computed off the main thread can touch views. IntentBuilder_ starts this screen from a
 * Context or from either kind of Fragment.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class BuyInsuranceActivity_ extends BuyInsuranceActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; setContentView fires it so that onViewChanged runs against this
     * activity once its layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Called from onCreate while onViewChangedNotifier_ is the current static notifier, so
     * registering here ties this activity's view callback to its own notifier. It also sets the
     * service field before super.onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        insuranceService = InsuranceService_.getInstance_(this);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Runs the base purchase body on a background thread rather than the caller's thread. The
     * empty id and serial and the zero delay mean the task is not named, not queued behind other
     * tasks and not delayed.
     */
    @Override
    void purchaseInsurance(final Insurance insurance, final String orderId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BuyInsuranceActivity_.super.purchaseInsurance(insurance, orderId);
                } catch (Throwable e) {
                    // Any Throwable from the base body goes to the thread's default
                    // uncaught-exception handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Posts the base body to the UI thread with no delay, so it can be called from the background
     * purchase task and still update views.
     */
    @Override
    void showBuyResult(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BuyInsuranceActivity_.super.showBuyResult(result);
            }
        }, 0L);
    }

    /**
     * Like showBuyResult, the base body is posted to the UI thread, so a type list loaded in the
     * background can be shown.
     */
    @Override
    void findMatchingType(final List<InsuranceType> types) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BuyInsuranceActivity_.super.findMatchingType(types);
            }
        }, 0L);
    }

    /**
     * Runs the base loading body off the UI thread, with the same exception forwarding as
     * purchaseInsurance.
     */
    @Override
    void loadInsuranceTypes() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BuyInsuranceActivity_.super.loadInsuranceTypes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Unchecked cast: the caller's type T is trusted, and a view of another class only fails at
     * the point where it is used.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Background dispatch, the same as loadInsuranceTypes.
     */
    @Override
    void loadDiscount() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BuyInsuranceActivity_.super.loadDiscount();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Order matters: the swap makes init_ register with this instance's notifier, and the old
     * notifier is put back before setContentView. Because setContentView comes after
     * super.onCreate, the view fields are still unbound while the base onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_insurance);
    }

    /**
     * Runs each time setContentView is called, so fields are bound again, listeners are attached
     * again and init() runs again. A view missing from the layout leaves its field null and gets
     * no listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        firstPanel = (LinearLayout) hasViews.internalFindViewById(R.id.noGoods);
        secondPanel = (LinearLayout) hasViews.internalFindViewById(R.id.haveGoods);
        insuranceTypeView = (TextView) hasViews.internalFindViewById(R.id.xianzhong);
        extraView = (TextView) hasViews.internalFindViewById(R.id.addGoodsInfo);
        orderIdView = (TextView) hasViews.internalFindViewById(R.id.orderid);
        startTimeView = (TextView) hasViews.internalFindViewById(R.id.start_time);
        routeView = (TextView) hasViews.internalFindViewById(R.id.place);
        carNumberView = (TextView) hasViews.internalFindViewById(R.id.car_number);
        goodsNameView = (TextView) hasViews.internalFindViewById(R.id.goods_name);
        goodsWeightView = (TextView) hasViews.internalFindViewById(R.id.goods_weight);
        feeView = (TextView) hasViews.internalFindViewById(R.id.baofei_text);
        rateView = (TextView) hasViews.internalFindViewById(R.id.rate);
        priceInput = (EditText) hasViews.internalFindViewById(R.id.price);
        insuredNameInput = (EditText) hasViews.internalFindViewById(R.id.beibaoren);
        phoneInput = (EditText) hasViews.internalFindViewById(R.id.telephone_bx);
        agreeCheckBox = (CheckBox) hasViews.internalFindViewById(R.id.isRead);
        tipView = (TextView) hasViews.internalFindViewById(R.id.qued);
        summaryView = (TextView) hasViews.internalFindViewById(R.id.introduce);
        payAmountView = (TextView) hasViews.internalFindViewById(R.id.youhui_text);
        noticeView = (TextView) hasViews.internalFindViewById(R.id.tv_xieyi);
        iconView = (ImageView) hasViews.internalFindViewById(R.id.ivInsuranceIcon);
        typeLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.insuiance_type);
        View goBackButton = hasViews.internalFindViewById(R.id.title_bar_left_imageview);
        View submitButton = hasViews.internalFindViewById(R.id.buy_insurance);
        View termsButton = hasViews.internalFindViewById(R.id.notice_terms);
        if (goBackButton != null) {
            goBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyInsuranceActivity_.this.onBackClick();
                }
            });
        }
        // This button and rechange_id_edit both go to onAddGoodsClick, so either one opens the
        // same goods-entry flow.
        View view_add_goods_btn = hasViews.internalFindViewById(R.id.add_goods_btn);
        if (view_add_goods_btn != null) {
            view_add_goods_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyInsuranceActivity_.this.onAddGoodsClick();
                }
            });
        }
        View view_rechange_id_edit = hasViews.internalFindViewById(R.id.rechange_id_edit);
        if (view_rechange_id_edit != null) {
            view_rechange_id_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyInsuranceActivity_.this.onAddGoodsClick();
                }
            });
        }
        if (tipView != null) {
            tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyInsuranceActivity_.this.onRecordClick();
                }
            });
        }
        // The submit button and the type row share onViewClick, and the clicked view is passed on
        // so the base method can tell which one was pressed.
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyInsuranceActivity_.this.onViewClick(view);
                }
            });
        }
        if (typeLayout != null) {
            typeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyInsuranceActivity_.this.onViewClick(view);
                }
            });
        }
        if (noticeView != null) {
            noticeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyInsuranceActivity_.this.onNoticeClick();
                }
            });
        }
        if (termsButton != null) {
            termsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyInsuranceActivity_.this.onTermsClick();
                }
            });
        }
        // Looks up the same id as priceInput. The handler fires on every character change, whether
        // the change is typed or made with setText.
        TextView priceWatcherTarget = (TextView) hasViews.internalFindViewById(R.id.price);
        if (priceWatcherTarget != null) {
            priceWatcherTarget.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    BuyInsuranceActivity_.this.onPriceTextChanged();
                }
            });
        }
        // The rate view is a TextView, so this handler fires only when code changes its text, for
        // example after a recalculation.
        TextView rateWatcherTarget = (TextView) hasViews.internalFindViewById(R.id.rate);
        if (rateWatcherTarget != null) {
            rateWatcherTarget.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    BuyInsuranceActivity_.this.onAmountTextChanged();
                }
            });
        }
        // As with the rate view, onFeeTextChanged runs whenever the fee text is set, so a handler
        // that sets the text it watches would call itself again.
        TextView feeWatcherTarget = (TextView) hasViews.internalFindViewById(R.id.baofei_text);
        if (feeWatcherTarget != null) {
            feeWatcherTarget.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    BuyInsuranceActivity_.this.onFeeTextChanged();
                }
            });
        }
        // Called last, after every field is bound and every listener is attached, so the base
        // init() can rely on the views being present.
        init();
    }

    /**
     * Each setContentView overload calls the base method first and then notifies, so onViewChanged
     * always sees the newly set content.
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
     * Builds the launch Intent for this activity, and records the fragment, if any, so that
     * results are delivered to that fragment.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one of these two fields is set, depending on which constructor was used;
         * startForResult checks them in turn to pick the launcher.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, BuyInsuranceActivity_.class);
        }

        /**
         * The fragment's activity is the Context, so the fragment must be attached when this runs.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BuyInsuranceActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), BuyInsuranceActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Precedence: support fragment first, then framework fragment, then an Activity context.
         * Any other Context can only use startActivity, which takes no request code, so no result
         * comes back on that path.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            // Returned for follow-up calls after the launch, such as transition settings; it holds
            // the Context, not the fragment.
            return new PostActivityStarter(context);
        }

    }

}
