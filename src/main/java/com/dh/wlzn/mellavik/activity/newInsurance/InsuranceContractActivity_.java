/*
 * Subclass of InsuranceContractActivity that binds the layout's views to the inherited fields,
 * attaches click and text-change listeners, and injects insuranceService. It also moves
 * showTypePopup onto the UI thread and loadInsuranceTypes onto a background thread. onCreate
 * installs its own OnViewChangedNotifier so that setContentView leads to onViewChanged. There each
 * view is looked up by id and listeners are attached, and only then is init() called. The nested
 * IntentBuilder_ builds intents that start this class from a Context or from either kind of
 * Fragment.
 */
package com.dh.wlzn.mellavik.activity.newInsurance;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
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

public final class InsuranceContractActivity_
    extends InsuranceContractActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifies onViewChanged after every setContentView overload, so views are bound whichever
     * overload is used.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in while init_ registers this activity as listener, then the
        // previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored, so inflating the layout goes through the override
        // below and triggers onViewChanged.
        setContentView(R.layout.activity_insurancecontract);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is obtained before any view exists, so init can rely on it.
        insuranceService = InsuranceService_.getInstance_(this);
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
        // title is an inherited field; showTypePopup uses it as the popup anchor.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // The goods-type layout is bound under the id insurancegood_type, so a tap anywhere on it
        // loads the type list.
        goodsTypeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.insurancegood_type));
        typeText = ((TextView) hasViews.internalFindViewById(R.id.type));
        rateText = ((TextView) hasViews.internalFindViewById(R.id.insurance_Rate));
        premiumText = ((TextView) hasViews.internalFindViewById(R.id.baofei_text));
        agreementText = ((TextView) hasViews.internalFindViewById(R.id.tv_xieyi));
        claimProcessText = ((TextView) hasViews.internalFindViewById(R.id.tv_claim_process));
        priceEdit = ((EditText) hasViews.internalFindViewById(R.id.insurance_price));
        insurerEdit = ((EditText) hasViews.internalFindViewById(R.id.insurancer));
        phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.insurance_telephone));
        readCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.isRead));
        // The submit and back views are kept as locals only to attach click handlers.
        View viewBuyInsurance = hasViews.internalFindViewById(R.id.buy_insurance);
        View viewBack = hasViews.internalFindViewById(R.id.goBack);
        if (goodsTypeLayout != null) {
            goodsTypeLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onGoodsTypeClick();
                }
            });
        }
        if (viewBuyInsurance!= null) {
            viewBuyInsurance.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceContractActivity_.this.onSubmitClick();
                }
            });
        }
        if (claimProcessText!= null) {
            claimProcessText.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceContractActivity_.this.onClaimProcessClick();
                }
            });
        }
        if (agreementText!= null) {
            agreementText.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceContractActivity_.this.onAgreementClick();
                }
            });
        }
        if (viewBack!= null) {
            viewBack.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceContractActivity_.this.onBackClick();
                }
            });
        }
        {
            // Only onTextChanged forwards, so onGoodsTypeChanged runs once per edit, after the
            // text has already changed.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.type));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        InsuranceContractActivity_.this.onGoodsTypeChanged();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                });
            }
        }
        {
            // The price field is looked up as a TextView here, since only text watching is needed.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.insurance_price));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        InsuranceContractActivity_.this.onPriceChanged();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                });
            }
        }
        // init runs last, after the watchers are attached. Its pre-fill of type and price
        // therefore triggers onGoodsTypeChanged and onPriceChanged.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. The view type is decided by the field being assigned in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    void showTypePopup(final List<InsuranceType> list) {
        // Posts the call to the main thread with no delay. This lets the background loader show
        // the popup.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InsuranceContractActivity_.super.showTypePopup(list);
            }

        }, 0L);
    }

    @Override
    void loadInsuranceTypes() {
        // The super call runs on the BackgroundExecutor pool. Any Throwable it raises is handed to
        // the default uncaught-exception handler on that worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    InsuranceContractActivity_.super.loadInsuranceTypes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Entry points for starting this screen, each returning a builder that sets extras before
     * start or startForResult.
     */
    public static InsuranceContractActivity_.IntentBuilder_ intent(Context context) {
        return new InsuranceContractActivity_.IntentBuilder_(context);
    }

    public static InsuranceContractActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InsuranceContractActivity_.IntentBuilder_(fragment);
    }

    public static InsuranceContractActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InsuranceContractActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InsuranceContractActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, InsuranceContractActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InsuranceContractActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InsuranceContractActivity_.class);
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
            // Returned for chaining after the start, for example to set a transition.
            return new PostActivityStarter(context);
        }

    }

}
