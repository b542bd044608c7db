/*
 * Wires the contract fragment at run time. It supplies the trade service, inflates the
 * trade_contract layout when the superclass returns no view, binds 62 view fields and nine click
 * listeners once the view exists, and moves selected methods onto other threads. Order matters:
 * onCreate makes this instance's notifier current so init_ registers the fragment on it, and
 * onViewCreated later fires that notifier. That calls onViewChanged, which fills the fields
 * through internalFindViewById and ends with setupViews. confirmContract and the other request
 * methods run their superclass bodies on background tasks, the show...Result methods post theirs
 * to the main thread, and onDestroyView clears every bound reference.
 */
package com.dh.wlzn.mellavik.activity.contract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.driver.ShipmentConfirm;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TradecontractFragment_
    extends TradecontractFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance only. onCreate makes it the current notifier while init_ runs, so
     * the registration made there lands here, and onViewCreated can later fire it for this
     * fragment alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the root returned by onCreateView. It is null before that and again after
     * onDestroyView, and internalFindViewById relies on that null check.
     */
    private View contentView_;

    /**
     * Creation goes through the builder, whose build() returns a TradecontractFragment_, so all
     * the wiring in this class takes effect on the new instance.
     */
    public static TradecontractFragment_.FragmentBuilder_ builder() {
        return new TradecontractFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier and keeps the old one, so the static registration
        // inside init_ targets onViewChangedNotifier_ rather than whichever notifier happened to
        // be current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that tradeService is already set when the superclass
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so that listeners registered later elsewhere are not
        // captured by this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Searches only inside this fragment's own root. With no root yet, or after it was
        // destroyed, it returns null instead of throwing, so every field bound then stays null.
        // The generic cast is unchecked, so a type mismatch surfaces at the caller's own cast, for
        // example the (TextView) casts in onViewChanged.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to build the view; the layout below is inflated
        // only when that returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to
            // container itself.
            contentView_ = inflater.inflate(R.layout.trade_contract, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every reference below is cleared so the fragment, which can outlive its view, does not
        // keep the destroyed hierarchy reachable. Any code that reads these fields between here
        // and the next onViewCreated sees null.
        super.onDestroyView();
        // Clearing the root also makes internalFindViewById return null until onCreateView runs
        // again.
        contentView_ = null;
        tradeStatusText = null;
        orderIdView = null;
        contactIdText = null;
        deliveryNumberText = null;
        receiverNameText = null;
        receiverPhoneText = null;
        receiverAddressText = null;
        gooderNameText = null;
        gooderPhoneText = null;
        truckerNameText = null;
        truckerPhoneText = null;
        goodsCountText = null;
        shippingOrderCountText = null;
        driverNameText = null;
        placesText = null;
        startTransTimeText = null;
        shipmentTimeText = null;
        endTimeText = null;
        goodsInfoText = null;
        goodsValueText = null;
        carNumberText = null;
        truckCarNumberText = null;
        carMoneyText = null;
        goodMoneyText = null;
        linePriceText = null;
        serviceChargeText = null;
        payTypeText = null;
        actualPaymentText = null;
        oilRatioText = null;
        prepaymentText = null;
        actualFreightText = null;
        totalFreightText = null;
        oilCardPriceText = null;
        oilCardNumberText = null;
        operatorNameText = null;
        payModeText = null;
        payStatusText = null;
        specificationText = null;
        distanceTypeText = null;
        needSafeText = null;
        backPaperText = null;
        safeGoodsTypeText = null;
        agreementCheckBox = null;
        secondDivider = null;
        ownerDivider = null;
        balanceLabelText = null;
        tradeStatusLayout = null;
        carInfoLayout = null;
        ownerServiceLayout = null;
        carServiceLayout = null;
        ownerPaymentLayout = null;
        balanceLayout = null;
        signStatusLayout = null;
        pendingLayout = null;
        completedLayout = null;
        payerLayout = null;
        cancelButton = null;
        signButton = null;
        refundButton = null;
        disputeButton = null;
        appealButton = null;
        payButton = null;
    }

    /**
     * Called from onCreate while onViewChangedNotifier_ is the current notifier, so the listener
     * registration attaches this fragment to its own notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Uses the host activity as context. getActivity() is available here because a fragment's
        // onCreate runs only after it has been attached.
        tradeService = TradeService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass onViewCreated runs first, before any view field below is bound.
        super.onViewCreated(view, savedInstanceState);
        // The only listener registered on this notifier is this fragment, so this call reaches
        // onViewChanged(this). That binds the fields against contentView_, which onCreateView has
        // just set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the inflated layout leaves its field null without error. Each cast
        // must match the widget type in the layout, or a ClassCastException is thrown here.
        tradeStatusText = ((TextView) hasViews.internalFindViewById(R.id.tradeStatusText));
        orderIdView = ((TextView) hasViews.internalFindViewById(R.id.orderIdView));
        contactIdText = ((TextView) hasViews.internalFindViewById(R.id.contactIdText));
        deliveryNumberText = ((TextView) hasViews.internalFindViewById(R.id.deliveryNumberText));
        receiverNameText = ((TextView) hasViews.internalFindViewById(R.id.receiverNameText));
        receiverPhoneText = ((TextView) hasViews.internalFindViewById(R.id.receiverPhoneText));
        receiverAddressText = ((TextView) hasViews.internalFindViewById(R.id.receiverAddressText));
        gooderNameText = ((TextView) hasViews.internalFindViewById(R.id.gooderNameText));
        gooderPhoneText = ((TextView) hasViews.internalFindViewById(R.id.gooderPhoneText));
        truckerNameText = ((TextView) hasViews.internalFindViewById(R.id.truckerNameText));
        truckerPhoneText = ((TextView) hasViews.internalFindViewById(R.id.truckerPhoneText));
        goodsCountText = ((TextView) hasViews.internalFindViewById(R.id.goodsCountText));
        shippingOrderCountText = ((TextView) hasViews.internalFindViewById(R.id.shippingOrderCountText));
        driverNameText = ((TextView) hasViews.internalFindViewById(R.id.driverNameText));
        placesText = ((TextView) hasViews.internalFindViewById(R.id.placesText));
        startTransTimeText = ((TextView) hasViews.internalFindViewById(R.id.startTransTimeText));
        shipmentTimeText = ((TextView) hasViews.internalFindViewById(R.id.shipmentTimeText));
        endTimeText = ((TextView) hasViews.internalFindViewById(R.id.endTimeText));
        goodsInfoText = ((TextView) hasViews.internalFindViewById(R.id.goodsInfoText));
        goodsValueText = ((TextView) hasViews.internalFindViewById(R.id.goodsValueText));
        carNumberText = ((TextView) hasViews.internalFindViewById(R.id.carNumberText));
        truckCarNumberText = ((TextView) hasViews.internalFindViewById(R.id.truckCarNumberText));
        carMoneyText = ((TextView) hasViews.internalFindViewById(R.id.carMoneyText));
        goodMoneyText = ((TextView) hasViews.internalFindViewById(R.id.goodMoneyText));
        linePriceText = ((TextView) hasViews.internalFindViewById(R.id.linePriceText));
        serviceChargeText = ((TextView) hasViews.internalFindViewById(R.id.serviceChargeText));
        payTypeText = ((TextView) hasViews.internalFindViewById(R.id.payTypeText));
        actualPaymentText = ((TextView) hasViews.internalFindViewById(R.id.actualPaymentText));
        oilRatioText = ((TextView) hasViews.internalFindViewById(R.id.oilRatioText));
        prepaymentText = ((TextView) hasViews.internalFindViewById(R.id.prepaymentText));
        actualFreightText = ((TextView) hasViews.internalFindViewById(R.id.actualFreightText));
        totalFreightText = ((TextView) hasViews.internalFindViewById(R.id.totalFreightText));
        oilCardPriceText = ((TextView) hasViews.internalFindViewById(R.id.oilCardPriceText));
        oilCardNumberText = ((TextView) hasViews.internalFindViewById(R.id.oilCardNumberText));
        operatorNameText = ((TextView) hasViews.internalFindViewById(R.id.operatorNameText));
        payModeText = ((TextView) hasViews.internalFindViewById(R.id.payModeText));
        payStatusText = ((TextView) hasViews.internalFindViewById(R.id.payStatusText));
        specificationText = ((TextView) hasViews.internalFindViewById(R.id.specificationText));
        distanceTypeText = ((TextView) hasViews.internalFindViewById(R.id.distanceTypeText));
        needSafeText = ((TextView) hasViews.internalFindViewById(R.id.needSafeText));
        backPaperText = ((TextView) hasViews.internalFindViewById(R.id.backPaperText));
        safeGoodsTypeText = ((TextView) hasViews.internalFindViewById(R.id.safeGoodsTypeText));
        agreementCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.agreementCheckBox));
        secondDivider = ((View) hasViews.internalFindViewById(R.id.secondDivider));
        ownerDivider = ((View) hasViews.internalFindViewById(R.id.ownerDivider));
        balanceLabelText = ((TextView) hasViews.internalFindViewById(R.id.balanceLabelText));
        tradeStatusLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.tradeStatusLayout));
        carInfoLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.carInfoLayout));
        ownerServiceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ownerServiceLayout));
        carServiceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.carServiceLayout));
        ownerPaymentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ownerPaymentLayout));
        balanceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.balanceLayout));
        signStatusLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.signStatusLayout));
        pendingLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.pendingLayout));
        completedLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.completedLayout));
        payerLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.payerLayout));
        // The button fields take these ids exactly as written: cancelButton cancel_contract,
        // signButton sign_contract, refundButton pay_freight, disputeButton buy_insurance,
        // appealButton btn_refunddeposit, payButton btn_freightprepaid.
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_contract));
        signButton = ((Button) hasViews.internalFindViewById(R.id.sign_contract));
        refundButton = ((Button) hasViews.internalFindViewById(R.id.pay_freight));
        disputeButton = ((Button) hasViews.internalFindViewById(R.id.buy_insurance));
        appealButton = ((Button) hasViews.internalFindViewById(R.id.btn_refunddeposit));
        payButton = ((Button) hasViews.internalFindViewById(R.id.btn_freightprepaid));
        {
            // A listener is attached only when its view exists, so a layout without that id simply
            // loses the action instead of crashing.
            View view = hasViews.internalFindViewById(R.id.view_fee_standard);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TradecontractFragment_.this.openTransportPriceWeb();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.view_contract);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TradecontractFragment_.this.openContractWeb();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.layout_select_driver_root);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TradecontractFragment_.this.chooseDriver();
                    }

                }
                );
            }
        }
        {
            // Five buttons share onActionButtonClick and pass it the clicked view. The single
            // handler therefore receives which of cancel_contract, btn_refunddeposit,
            // sign_contract, btn_freightprepaid or buy_insurance was tapped.
            View view = hasViews.internalFindViewById(R.id.cancel_contract);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TradecontractFragment_.this.onActionButtonClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_refunddeposit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TradecontractFragment_.this.onActionButtonClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.sign_contract);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TradecontractFragment_.this.onActionButtonClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_freightprepaid);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TradecontractFragment_.this.onActionButtonClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.buy_insurance);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TradecontractFragment_.this.onActionButtonClick(view);
                    }

                }
                );
            }
        }
        {
            // pay_freight, the view also held in refundButton, goes to its own handler,
            // onPayFreightClicked, not the shared one.
            View view = hasViews.internalFindViewById(R.id.pay_freight);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TradecontractFragment_.this.onPayFreightClicked();
                    }

                }
                );
            }
        }
        // Called last, after every field and listener is set, so setupViews can use the bound
        // views. It runs again each time the view is recreated.
        setupViews();
    }

    @Override
    void showSignResult(final String result) {
        // Queues the superclass body on the main thread with zero delay, so a background task can
        // deliver the result directly. The caller returns without waiting for it to run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TradecontractFragment_.super.showSignResult(result);
            }

        }
        , 0L);
    }

    @Override
    void showCancelResult(final String result) {
        // Uses the same main-thread hand-off for the cancel outcome; the result string is captured
        // for the queued runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TradecontractFragment_.super.showCancelResult(result);
            }

        }
        , 0L);
    }

    @Override
    void showBackResult(final String result) {
        // Posts the superclass body to the main thread, so it can be called from a worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TradecontractFragment_.super.showBackResult(result);
            }

        }
        , 0L);
    }

    @Override
    void showRefundDepositResult(final String result) {
        // Queues the refund-deposit outcome for the main thread; the call itself returns
        // immediately.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TradecontractFragment_.super.showRefundDepositResult(result);
            }

        }
        , 0L);
    }

    @Override
    void verifyPayword(final int id, final String strpawword) {
        // Runs the superclass body on the executor's worker threads and returns at once. The empty
        // id and serial give the task no cancel key and no ordering against other tasks, so two
        // calls can overlap.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TradecontractFragment_.super.verifyPayword(id, strpawword);
                } catch (final Throwable e) {
                    // A throwable from the background body goes to the process-wide default
                    // uncaught-exception handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void confirmContract(final ShipmentConfirm confirm) {
        // The confirm object is captured by reference and read on the worker thread, so changes
        // the caller makes after this call may be seen by the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TradecontractFragment_.super.confirmContract(confirm);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void payShipmentFee(final int id, final String payword) {
        // Off-thread like verifyPayword; id and payword are captured for the task, and the call
        // returns before payment finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TradecontractFragment_.super.payShipmentFee(id, payword);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void cancelContract(final int id) {
        // Runs the cancel request on a worker thread with the given id; this method returns before
        // the request completes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TradecontractFragment_.super.cancelContract(id);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void refundDeposit(final int orderId) {
        // Runs the refund request for orderId on a worker thread, with any failure going to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TradecontractFragment_.super.refundDeposit(orderId);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fills args through the FragmentBuilder base and produces the subclass wired up in this
     * class.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<TradecontractFragment_.FragmentBuilder_, TradecontractFragment>
    {

        @Override
        public TradecontractFragment build() {
            // Instantiates the subclass, not TradecontractFragment, so the onCreate, view binding
            // and thread wrappers above all apply.
            TradecontractFragment_ fragment_ = new TradecontractFragment_();
            // The arguments bundle is set before the fragment is returned, so it is in place
            // before any transaction adds the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
