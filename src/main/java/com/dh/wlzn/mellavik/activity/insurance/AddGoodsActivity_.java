/*
 * A final subclass of AddGoodsActivity that carries out the wiring the annotations describe. It
 * injects InsuranceService, finds each view by id once the content view is set, attaches click and
 * text-change listeners that call the parent's handlers, runs loadInsuranceTypes on a background
 * executor and showGoodsTypeDialog on the UI thread, and offers an intent builder. The call chain
 * is onCreate, then setContentView, then notifyViewChanged, then onViewChanged, which calls init
 * last, so init sees bound views and live listeners. This class is the one to start; started as
 * plain AddGoodsActivity, none of the fields are set.
 */
package com.dh.wlzn.mellavik.activity.insurance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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

public final class AddGoodsActivity_
    extends AddGoodsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. It is installed as the current notifier only during onCreate, so
     * that the registration in init_ attaches this activity to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The service is injected and the listener registered before super.onCreate, and the previous
     * notifier is put back afterwards. setContentView comes last, and that call starts view
     * binding and init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_huowuxinxinew);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that onCreate has just installed, which is this instance's own
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        insuranceService = InsuranceService_.getInstance_(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Each setContentView overload notifies after the layout is set. Calling any of them again
        // reruns onViewChanged, which rebinds fields, adds listeners again and calls init again.
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each factory returns a builder for this subclass. The fragment variants keep the fragment so
     * that startForResult can deliver the result back to it.
     */
    public static AddGoodsActivity_.IntentBuilder_ intent(Context context) {
        return new AddGoodsActivity_.IntentBuilder_(context);
    }

    public static AddGoodsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new AddGoodsActivity_.IntentBuilder_(fragment);
    }

    public static AddGoodsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddGoodsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        orderIdInput = ((EditText) hasViews.internalFindViewById(R.id.orderid_number));
        startTime = ((TextView) hasViews.internalFindViewById(R.id.start_time));
        goodsUnit = ((TextView) hasViews.internalFindViewById(R.id.huowu_danwei));
        goodsStartPlace = ((LinearLayout) hasViews.internalFindViewById(R.id.goods_startplace));
        goodsEndPlace = ((LinearLayout) hasViews.internalFindViewById(R.id.goods_endplace));
        transferPlaceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.transferplace));
        startPlaceView = ((TextView) hasViews.internalFindViewById(R.id.zh_place));
        endPlaceView = ((TextView) hasViews.internalFindViewById(R.id.xh_place));
        transferPlace = ((TextView) hasViews.internalFindViewById(R.id.transfer_place));
        cardNumberClick = ((TextView) hasViews.internalFindViewById(R.id.cardnumber_click));
        goodsName = ((EditText) hasViews.internalFindViewById(R.id.goods_name));
        goodsType = ((TextView) hasViews.internalFindViewById(R.id.goods_type));
        goodsCount = ((EditText) hasViews.internalFindViewById(R.id.goods_count));
        carNumber = ((EditText) hasViews.internalFindViewById(R.id.carNumber));
        typeNumLabel = ((TextView) hasViews.internalFindViewById(R.id.tvTypeNum));
        // The back and save views are not fields, so they are looked up here only to attach their
        // click listeners.
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        View view_save = hasViews.internalFindViewById(R.id.save);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.onBackClick();
                }

            }
            );
        }
        if (cardNumberClick!= null) {
            cardNumberClick.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.chooseCar();
                }

            }
            );
        }
        if (startTime!= null) {
            startTime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.chooseStartTime();
                }

            }
            );
        }
        if (goodsStartPlace!= null) {
            goodsStartPlace.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.chooseStartPlace();
                }

            }
            );
        }
        if (goodsEndPlace!= null) {
            goodsEndPlace.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.chooseEndPlace();
                }

            }
            );
        }
        if (transferPlaceLayout!= null) {
            transferPlaceLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.chooseTransferPlace();
                }

            }
            );
        }
        if (goodsUnit!= null) {
            goodsUnit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.showUnitDialog();
                }

            }
            );
        }
        if (goodsType!= null) {
            goodsType.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.onGoodsTypeClick();
                }

            }
            );
        }
        if (view_save!= null) {
            view_save.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.onSaveClick();
                }

            }
            );
        }
        // The unit view is looked up again to attach the text watcher. Only onTextChanged forwards
        // to onUnitChanged, and because the watcher is added before init, the unit restored by
        // fillFromTempGoods also triggers it.
        TextView view_huowu_danwei = (TextView) hasViews.internalFindViewById(R.id.huowu_danwei);
        if (view_huowu_danwei!= null) {
            view_huowu_danwei.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    AddGoodsActivity_.this.onUnitChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

            }
            );
        }
        // Called last so that init and fillFromTempGoods work on bound views with every listener
        // in place.
        init();
    }

    @Override
    void showGoodsTypeDialog(final List<InsuranceType> typeList) {
        // Posts to the main thread with no delay and an empty id, so showGoodsTypeDialog may be
        // called from the background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddGoodsActivity_.super.showGoodsTypeDialog(typeList);
            }

        }
        , 0);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected view type is trusted, and a wrong id/type pair
        // fails only where the result is used.
        return ((T) findViewById(id));
    }

    @Override
    void loadInsuranceTypes() {
        // Queued on BackgroundExecutor with an empty id and serial and no delay. Any Throwable
        // from the network load is passed to the thread's default uncaught-exception handler
        // instead of being dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AddGoodsActivity_.super.loadInsuranceTypes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the intent for AddGoodsActivity_ and remembers which kind of fragment, if any, should
     * receive the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddGoodsActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AddGoodsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), AddGoodsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddGoodsActivity_.class);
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
            return new PostActivityStarter(context);
        }

    }

}
