/*
 * Wires ConfirmContractActivity into the AndroidAnnotations runtime: it injects TradeService,
 * binds views by id, attaches click listeners and routes the background and UI-thread methods
 * through executors. onCreate installs its own OnViewChangedNotifier while init_ and
 * super.onCreate run, then restores the previous one and sets the layout. Every setContentView
 * overload notifies listeners, so onViewChanged runs after each content change, finds the views,
 * hooks up the clicks and finally calls init. IntentBuilder_ builds launch Intents from a Context
 * or from either Fragment type.
 */
package com.dh.wlzn.mellavik.activity.contract;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConfirmContractActivity_
    extends ConfirmContractActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is the current notifier (here the
     * activity itself, in init_) receive the view-change callbacks.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping this notifier in before init_ makes registerOnViewChangedListener attach to
        // this activity's notifier; restoring the previous one afterwards leaves other components'
        // notifiers as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what triggers onViewChanged, and so init,
        // once the fields can be bound.
        setContentView(R.layout.activity_contract_confirm);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is injected before super.onCreate, so it is already set when any view
        // callback or init runs.
        tradeService = TradeService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Listeners are notified only after inflation, so findViewById can resolve the new views;
        // the other two overloads follow the same order.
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
     * Entry points for launching this screen; each returns a fresh builder tied to the given
     * context or fragment.
     */
    public static ConfirmContractActivity_ .IntentBuilder_ intent(Context context) {
        return new ConfirmContractActivity_ .IntentBuilder_(context);
    }

    public static ConfirmContractActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConfirmContractActivity_ .IntentBuilder_(supportFragment);
    }

    public static ConfirmContractActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ConfirmContractActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by its layout id; an id not present in the layout yields null,
        // and the matching click listener below is then skipped by its null check.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        orderIdText = ((TextView) hasViews.internalFindViewById(R.id.orderid));
        // Layout ids differ from the field names, e.g. receiveNameText is read from R.id.receive
        // and shipmentFeeInput from R.id.shimpentFee.
        receiveNameText = ((TextView) hasViews.internalFindViewById(R.id.receive));
        sendNameText = ((TextView) hasViews.internalFindViewById(R.id.send));
        transNameText = ((TextView) hasViews.internalFindViewById(R.id.trans));
        placeText = ((TextView) hasViews.internalFindViewById(R.id.place));
        goodsNameText = ((TextView) hasViews.internalFindViewById(R.id.goodsName));
        goodsTypeText = ((TextView) hasViews.internalFindViewById(R.id.goodsType));
        goodsWeightText = ((TextView) hasViews.internalFindViewById(R.id.goodsWeight));
        shipmentTimeText = ((TextView) hasViews.internalFindViewById(R.id.time));
        carMoneyText = ((TextView) hasViews.internalFindViewById(R.id.price1));
        goodsMoneyText = ((TextView) hasViews.internalFindViewById(R.id.price2));
        shipmentFeeInput = ((EditText) hasViews.internalFindViewById(R.id.shimpentFee));
        backPaperCheck = ((CheckBox) hasViews.internalFindViewById(R.id.ckbIsback));
        agreeCheck = ((CheckBox) hasViews.internalFindViewById(R.id.isRead));
        onlinePayCheck = ((CheckBox) hasViews.internalFindViewById(R.id.payType));
        payText = ((TextView) hasViews.internalFindViewById(R.id.payText));
        receivePhoneText = ((TextView) hasViews.internalFindViewById(R.id.tvReceivePhone));
        receiveAddressText = ((TextView) hasViews.internalFindViewById(R.id.tvReceiveAddress));
        sendPhoneText = ((TextView) hasViews.internalFindViewById(R.id.tvSendPhone));
        sendAddressText = ((TextView) hasViews.internalFindViewById(R.id.tvSendAddress));
        transPhoneText = ((TextView) hasViews.internalFindViewById(R.id.tvTransPhone));
        transAddressText = ((TextView) hasViews.internalFindViewById(R.id.tvTransAddress));
        // The submit button is both the submitButton field and the click target for onAgreeClick.
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submit));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        View view_web_contract = hasViews.internalFindViewById(R.id.web_contract);
        // Click handlers are attached only to views that were found.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick();
                }
            });
        }
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAgreeClick();
                }
            });
        }
        if (view_web_contract!= null) {
            view_web_contract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNextClick();
                }
            });
        }
        // The three phone views share callPhone, which tells them apart by view id.
        if (receivePhoneText!= null) {
            receivePhoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callPhone(view);
                }
            });
        }
        if (sendPhoneText!= null) {
            sendPhoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callPhone(view);
                }
            });
        }
        if (transPhoneText!= null) {
            transPhoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callPhone(view);
                }
            });
        }
        // init, marked @AfterViews in the base class, runs here after all views and listeners are
        // in place; a later setContentView call runs it again.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller's expected type decides T, and a mismatch surfaces as
        // a ClassCastException at the caller's assignment.
        return ((T) findViewById(id));
    }

    @Override
    void showResult(final String result) {
        // Posts the base showResult to the main thread with an empty id and zero delay, so calls
        // made from the background task reach the views on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ConfirmContractActivity_ .super.showResult(result);
            }

        }
        , 0);
    }

    @Override
    void requestConfirm(final int id) {
        // Runs the base requestConfirm on BackgroundExecutor with an empty id, zero delay and an
        // empty serial; any Throwable is passed to the default uncaught-exception handler instead
        // of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute() {
                try {
                    ConfirmContractActivity_.super.requestConfirm(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Holds at most one fragment; the constructor used decides which of the two fields is set.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConfirmContractActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConfirmContractActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, because its activity becomes the builder's
            // context.
            super(fragment.getActivity(), ConfirmContractActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConfirmContractActivity_.class);
            fragmentSupport_ = fragment;
        }


        /**
         * Launch order is support fragment first, then platform fragment, then an Activity
         * context; the fragment paths deliver the result to that fragment's onActivityResult. A
         * plain Context has no result channel, so the request code is dropped there and only
         * startActivity is called.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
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
