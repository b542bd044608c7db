/*
 * Carries out LineOrderFragment's annotations: it injects the services, finds the views and binds
 * their click listeners, and moves the @Background and @UiThread methods onto the right threads.
 * onCreate registers this instance for view-change events, and onCreateView inflates the layout.
 * onViewCreated then fires the notifier, whose onViewChanged binds every field and calls initData
 * last, so order data is shown only after all views exist. onDestroyView clears the view
 * references, and builder() creates instances with their argument bundle.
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
 * Views, services and threading are wired only when the instance is this class rather than
 * LineOrderFragment, and the builder always returns one.
 */
public final class LineOrderFragment_ extends LineOrderFragment implements HasViews, OnViewChangedListener {
    /**
     * Root view from onCreateView; it is null before that call and after onDestroyView, which
     * makes internalFindViewById return null at those times.
     */
    private View contentView_;
    /**
     * Per-instance notifier that collects the listener registered during onCreate and is fired
     * once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Called while this instance's notifier is installed, so the register call attaches
     * onViewChanged to it. Each service comes from its getInstance_ with the host activity, which
     * must already be attached when onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tradeService = TradeService_.getInstance_(getActivity());
        evaluateService = EvaluateService_.getInstance_(getActivity());
        weiquanService = WeiquanService_.getInstance_(getActivity());
        receiptService = ReceiptService_.getInstance_(getActivity());
        checkPaywordService = CheckPaywordService_.getInstance_(getActivity());
    }

    @Override
    void onPayPasswordChecked(final boolean valid) {
        // Posts the parent method to the main thread with zero delay, so it can touch views and
        // show dialogs even though verifyPayPassword calls it from a worker thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LineOrderFragment_.super.onPayPasswordChecked(valid);
            }
        }, 0L);
    }

    @Override
    void verifyPayPassword(final String str) {
        // Runs the parent method on BackgroundExecutor with no delay. Any Throwable goes to the
        // default uncaught-exception handler, so a failing service call is not silently lost
        // inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LineOrderFragment_.super.verifyPayPassword(str);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void confirmOrder(final int orderId) {
        // Uses the same background wrapper, so the trade call and the result check in the parent
        // both run off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LineOrderFragment_.super.confirmOrder(orderId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showToast(final String info) {
        // Posted to the main thread, which lets the background order calls show toasts.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LineOrderFragment_.super.showToast(info);
            }
        }, 0L);
    }

    @Override
    void cancelOrder(final int orderId) {
        // Background wrapper for the cancel request, with the same error forwarding as
        // confirmOrder.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LineOrderFragment_.super.cancelOrder(orderId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; it returns null whenever no content view is held.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier while init_ runs and restores the previous one after
        // super.onCreate, so the registration lands on this instance and not on whichever notifier
        // was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // LineOrderFragment does not override onCreateView, so the parent normally returns null
        // and line_order_detail is inflated here. It is not attached to the container because the
        // fragment manager adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.line_order_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After the parent tears down, every view field is nulled so the fragment keeps no
        // references to the dead view; the next onViewChanged binds a new view again.
        super.onDestroyView();
        contentView_ = null;
        stateText = null;
        orderNumText = null;
        goodsNameText = null;
        goodsWeightText = null;
        shipmentTimeText = null;
        startPlaceText = null;
        channelCityText = null;
        endPlaceText = null;
        carrierText = null;
        timelinessText = null;
        frequencyText = null;
        valueAddedText = null;
        priceText = null;
        insuredText = null;
        confirmButton = null;
        cancelButton = null;
        stateLayout = null;
        orderLayout = null;
        createReceiptLayout = null;
        signReceiptLayout = null;
        finishTradeLayout = null;
        rightsLayout = null;
        createReceiptButton = null;
        signReceiptButton = null;
        applyRightsButton = null;
        goCommentButton = null;
        rightsButton = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by its layout id; an id missing from the layout leaves the field
        // null, and later setText or setVisibility calls on it fail.
        stateText = (TextView) hasViews.internalFindViewById(R.id.orderState);
        orderNumText = (TextView) hasViews.internalFindViewById(R.id.order_num);
        goodsNameText = (TextView) hasViews.internalFindViewById(R.id.goods_name);
        goodsWeightText = (TextView) hasViews.internalFindViewById(R.id.goods_num);
        shipmentTimeText = (TextView) hasViews.internalFindViewById(R.id.goods_time);
        startPlaceText = (TextView) hasViews.internalFindViewById(R.id.start_place);
        channelCityText = (TextView) hasViews.internalFindViewById(R.id.channel_city);
        endPlaceText = (TextView) hasViews.internalFindViewById(R.id.end_place);
        carrierText = (TextView) hasViews.internalFindViewById(R.id.carrier_company);
        timelinessText = (TextView) hasViews.internalFindViewById(R.id.shixiao);
        frequencyText = (TextView) hasViews.internalFindViewById(R.id.pinlv);
        valueAddedText = (TextView) hasViews.internalFindViewById(R.id.sh_shangmen);
        priceText = (TextView) hasViews.internalFindViewById(R.id.internet_price);
        insuredText = (TextView) hasViews.internalFindViewById(R.id.baohan);
        confirmButton = (Button) hasViews.internalFindViewById(R.id.btn_confirmorder);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.btn_cancel);
        stateLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_orderState);
        orderLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_order);
        createReceiptLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_create_receipt);
        signReceiptLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_sign_receipt);
        finishTradeLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_finishTrade);
        rightsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_rights);
        createReceiptButton = (Button) hasViews.internalFindViewById(R.id.btn_create_receipt);
        signReceiptButton = (Button) hasViews.internalFindViewById(R.id.btn_sign_receipt);
        applyRightsButton = (Button) hasViews.internalFindViewById(R.id.btn_applyRights);
        goCommentButton = (Button) hasViews.internalFindViewById(R.id.btn_goComment);
        rightsButton = (Button) hasViews.internalFindViewById(R.id.btn_rights);
        {
            // A click listener is set only if the view exists, and each one forwards to the
            // matching handler in the parent.
            View view = hasViews.internalFindViewById(R.id.btn_confirmorder);
            if (view!=null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            LineOrderFragment_.this.onPayClick();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_cancel);
            if (view!=null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            LineOrderFragment_.this.onCancelClick();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_create_receipt);
            if (view!=null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            LineOrderFragment_.this.onCreateReceiptClick();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_sign_receipt);
            if (view!=null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            LineOrderFragment_.this.onSignReceiptClick();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_applyRights);
            if (view!=null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            LineOrderFragment_.this.onApplyRightsClick();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_goComment);
            if (view!=null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            LineOrderFragment_.this.onGoCommentClick();
                    }
                }
                );
            }
        }
        // initData runs last, after every field and listener is bound, because showOrderInfo
        // writes into those views immediately.
        initData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated finishes and triggers onViewChanged with this
        // fragment as the view source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LineOrderFragment> {
        @Override
        public LineOrderFragment build() {
            // Always builds this subclass and attaches the arguments collected by FragmentBuilder;
            // initData reads its data from the activity intent, not from these arguments.
            LineOrderFragment_ fragment_ = new LineOrderFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
