/*
 * Wraps the order detail fragment so its service fields, view fields and click handlers get filled
 * in around the normal fragment lifecycle, and so certain work methods run on the right thread.
 * onCreate registers the fragment with a view-change notifier and looks up five service instances.
 * onCreateView supplies the trade_detail layout when the superclass returns none. onViewCreated
 * fires the notifier, which binds the views, attaches listeners and then calls initData. Confirm,
 * verify and cancel calls go to a background executor, while dialogs, toasts and pay-result
 * handling are posted to the main thread.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.service.receipt.ReceiptService_;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;
import com.dh.wlzn.mellavik.service.userService.CheckPaywordService_;
import com.dh.wlzn.mellavik.service.userService.EvaluateService_;
import com.dh.wlzn.mellavik.service.userService.WeiquanService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements HasViews so the binding step can look views up through internalFindViewById, and
 * OnViewChangedListener so it receives the notification sent from onViewCreated.
 */
public final class OrderFragment_ extends OrderFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view returned by onCreateView. It is null before creation and after onDestroyView, so
     * every lookup through internalFindViewById returns null in those windows.
     */
    private View contentView_;
    /**
     * Per-instance notifier. The listener registered while it is the current notifier (during
     * onCreate) is the one told when notifyViewChanged is called on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Entry point for creating the fragment with arguments. build() yields an OrderFragment_
     * rather than a bare OrderFragment, so the lifecycle hooks and thread wrappers in this class
     * take effect.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when no root view exists, which is why onViewChanged
        // checks each button for null before attaching a listener.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle aSavedInstanceState) {
        // Makes this fragment's notifier the current one only for the span of init_ and
        // super.onCreate, so the registration in init_ lands on it. The previous notifier is put
        // back afterwards, leaving other components' registration untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service fields are already set when the superclass's
        // own onCreate code runs.
        init_(aSavedInstanceState);
        super.onCreate(aSavedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each service comes from its getInstance_ factory with the host activity as context; the
        // fragment is attached by onCreate, so getActivity() has a value here.
        tradeService = TradeService_.getInstance_(getActivity());
        evaluateService = EvaluateService_.getInstance_(getActivity());
        weiquanService = WeiquanService_.getInstance_(getActivity());
        receiptService = ReceiptService_.getInstance_(getActivity());
        checkPaywordService = CheckPaywordService_.getInstance_(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Gives the superclass the first chance to supply a view; only when it returns null is
        // trade_detail inflated. attachToRoot is false because the fragment manager adds the
        // returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.trade_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears the root and every bound view field after the superclass teardown, so the
        // fragment, which can outlive its view, stops referencing the old hierarchy. Code reading
        // these fields between now and the next onViewCreated sees null.
        super.onDestroyView();
        contentView_ = null;
        tradeStatusText = null;
        orderIdText = null;
        goodsNameText = null;
        goodsWeightText = null;
        shipmentTimeText = null;
        startPlaceText = null;
        duringCitysText = null;
        endPlaceText = null;
        phoneText = null;
        truckerNameText = null;
        shipmentFeeText = null;
        applyButton = null;
        cancelApplyButton = null;
        extraButton = null;
        statusLayout = null;
        applyLayout = null;
        refundLayout = null;
        receiptLayout = null;
        transportLayout = null;
        evaluateLayout = null;
        extraLayout = null;
        cancelOrderButton = null;
        receiptButton = null;
        secondaryButton = null;
        transportButton = null;
        rejectButton = null;
        cancelRefundButton = null;
        detailButton = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds each field by id; a missing id yields null rather than an exception. Field names
        // and ids differ in meaning (cancelOrderButton is btn_create_receipt, rejectButton is
        // btn_applyRights), so the listener wiring below is what decides each button's action.
        tradeStatusText = ((TextView) hasViews.internalFindViewById(R.id.orderState));
        orderIdText = ((TextView) hasViews.internalFindViewById(R.id.order_num));
        goodsNameText = ((TextView) hasViews.internalFindViewById(R.id.goods_name));
        goodsWeightText = ((TextView) hasViews.internalFindViewById(R.id.goods_num));
        shipmentTimeText = ((TextView) hasViews.internalFindViewById(R.id.goods_time));
        startPlaceText = ((TextView) hasViews.internalFindViewById(R.id.start_place));
        duringCitysText = ((TextView) hasViews.internalFindViewById(R.id.channel_city));
        endPlaceText = ((TextView) hasViews.internalFindViewById(R.id.end_city));
        phoneText = ((TextView) hasViews.internalFindViewById(R.id.carrier_carnum));
        truckerNameText = ((TextView) hasViews.internalFindViewById(R.id.carrier_company));
        shipmentFeeText = ((TextView) hasViews.internalFindViewById(R.id.Expect_Freightrate));
        applyButton = ((Button) hasViews.internalFindViewById(R.id.btn_confirmorder));
        cancelApplyButton = ((Button) hasViews.internalFindViewById(R.id.btn_cancel));
        extraButton = ((Button) hasViews.internalFindViewById(R.id.btn_pay));
        statusLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_orderState));
        applyLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_order));
        refundLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.pay_layout));
        receiptLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_create_receipt));
        transportLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_sign_receipt));
        evaluateLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_finishTrade));
        extraLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_rights));
        cancelOrderButton = ((Button) hasViews.internalFindViewById(R.id.btn_create_receipt));
        receiptButton = ((Button) hasViews.internalFindViewById(R.id.btn_create_receipt2));
        secondaryButton = ((Button) hasViews.internalFindViewById(R.id.btn_sign_receipt));
        transportButton = ((Button) hasViews.internalFindViewById(R.id.btn_sign_receipt2));
        rejectButton = ((Button) hasViews.internalFindViewById(R.id.btn_applyRights));
        cancelRefundButton = ((Button) hasViews.internalFindViewById(R.id.btn_goComment));
        detailButton = ((Button) hasViews.internalFindViewById(R.id.btn_rights));
        // Listeners are attached only to views actually found in the inflated layout, so a layout
        // lacking one of these ids still binds without error.
        if (applyButton!= null) {
            applyButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onPaymentClick();
                }

            });
        }
        if (cancelApplyButton!= null) {
            cancelApplyButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCancelOrderClick();
                }

            });
        }
        if (extraButton!= null) {
            extraButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onPayContractClick();
                }

            });
        }
        // Two buttons both open the create-receipt screen, and the next pair both open
        // confirm-receipt, so either button of each pair reaches the same handler.
        if (cancelOrderButton!= null) {
            cancelOrderButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openCreateReceipt();
                }

            });
        }
        if (receiptButton!= null) {
            receiptButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openCreateReceipt();
                }

            });
        }
        if (secondaryButton!= null) {
            secondaryButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openConfirmReceipt();
                }

            });
        }
        if (transportButton!= null) {
            transportButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openConfirmReceipt();
                }

            });
        }
        if (rejectButton!= null) {
            rejectButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openWeiquan();
                }

            });
        }
        if (cancelRefundButton!= null) {
            cancelRefundButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openEvaluate();
                }

            });
        }
        // Called last so every view field and listener is in place before initData fills the
        // screen.
        initData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the binding step once the view exists. It relies on contentView_ having been set
        // in onCreateView; otherwise every lookup in onViewChanged would return null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    void showTradeSuccessDialog() {
        // Posts the superclass dialog code to the main thread with no delay, so this method may be
        // called from any thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                OrderFragment_ . super .showTradeSuccessDialog();
            }
        }
        , 0);
    }

    @Override
    void confirmPayment(final int orderId, final String password) {
        // Runs the superclass payment confirmation off the main thread, with the id and password
        // captured as finals for the task. Any Throwable is handed to the default uncaught
        // exception handler instead of being swallowed by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    OrderFragment_ . super .confirmPayment(orderId, password);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void showResult(final String aMsg) {
        // Same main-thread posting as showTradeSuccessDialog, carrying the message text into the
        // task.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                OrderFragment_ . super .showResult(aMsg);
            }
        }
        , 0);
    }

    @Override
    void verifyPayword(final String password) {
        // Background task built like confirmPayment; a failure during verification reaches the
        // default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    OrderFragment_ . super .verifyPayword(password);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void cancelOrder(final int orderId) {
        // Runs the superclass cancellation with the captured order id on the background executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    OrderFragment_ . super .cancelOrder(orderId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void handlePayResult(final boolean hasNext) {
        // Moves pay-result handling onto the main thread, passing the hasNext flag unchanged.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                OrderFragment_ . super .handlePayResult(hasNext);
            }
        }
        , 0);
    }

    @Override
    void showToast(final String string) {
        // Posts the toast to the main thread so background tasks can report through it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                OrderFragment_ . super .showToast(string);
            }
        }
        , 0);
    }

    @Override
    void confirmOrder(final int id) {
        // Background confirmation of the order with the given id, with the same exception
        // forwarding as the other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    OrderFragment_ . super .confirmOrder(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, OrderFragment>
    {


        @Override
        public OrderFragment build() {
            // Creates the subclass so the hooks above run, and hands it the arguments bundle
            // collected by the builder.
            OrderFragment_ fragment_ = new OrderFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
