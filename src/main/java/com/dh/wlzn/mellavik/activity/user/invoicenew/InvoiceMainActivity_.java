/*
 * Subclass of InvoiceMainActivity that supplies the wiring its annotations call for: the injected
 * service, view lookups, click and checked-change handlers, and thread switching. onCreate sets
 * invoiceService and registers this activity with its own notifier before the parent onCreate,
 * then sets the invoicenew_main layout. That triggers onViewChanged, which binds views and
 * handlers and finally calls init(). The two fetch methods run their parent bodies on
 * BackgroundExecutor, and the two show methods post their parent bodies to the UI thread, so a
 * fetch that calls a show crosses back to the UI thread. IntentBuilder_ builds and starts the
 * intent for this activity.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.AllInvoice;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.user.child.ChildBasepage;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InvoiceMainActivity_
    extends InvoiceMainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. It is made current while init_ registers the listener, so
     * onViewChanged here is the method it calls later.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is set before super.onCreate, so it is already in place when init() starts
        // the first fetch.
        invoiceService = Invoiceservice_.getInstance_(this);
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

    @Override
    void showInvoiceSummary(final AllInvoice invoice) {
        // Posted with zero delay. The invoice argument is final so the runnable can hand it to the
        // parent body.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InvoiceMainActivity_ .super.showInvoiceSummary(invoice);
            }

        }
        , 0);
    }

    @Override
    void fetchOrderPage(final ChildBasepage page) {
        // The parent body runs on a background thread. It calls showOrderList, which this class
        // overrides, so the result goes back to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    InvoiceMainActivity_ .super.fetchOrderPage(page);
                } catch (Throwable throwable) {
                    // Any throwable is passed to the default uncaught-exception handler instead of
                    // ending silently on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void showOrderList(final List<ListData> resultList) {
        // The parent body, which touches the list fragment and views, always runs on the UI
        // thread, whichever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InvoiceMainActivity_ .super.showOrderList(resultList);
            }

        }
        , 0);
    }

    @Override
    void fetchAllInvoice() {
        // The server call for all-order totals runs off the UI thread; its showInvoiceSummary call
        // is posted back to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    InvoiceMainActivity_ .super.fetchAllInvoice();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current while init_ runs, then restores the previous one
        // after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the parent onCreate fires onViewChanged, so views, handlers and
        // init() follow in that order.
        setContentView(R.layout.invoicenew_main);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after setting the content, so views are looked up again against
        // the new tree.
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
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        orderCountView = ((TextView) hasViews.internalFindViewById(R.id.order_main));
        priceView = ((TextView) hasViews.internalFindViewById(R.id.count_price));
        selectAllBox = ((CheckBox) hasViews.internalFindViewById(R.id.MainSelect));
        // The four click targets are looked up first; each handler below is attached only if its
        // view exists.
        View view_invoice = hasViews.internalFindViewById(R.id.invoice_history);
        View view_pricemsg = hasViews.internalFindViewById(R.id.invoice_pricemsg);
        View view_exit = hasViews.internalFindViewById(R.id.goBack);
        View view_next = hasViews.internalFindViewById(R.id.gonext);
        {
            View view = view_invoice;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InvoiceMainActivity_.this.openInvoiceHistory();
                    }

                }
                );
            }
        }
        {
            View view = view_pricemsg;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InvoiceMainActivity_.this.onDetailClick();
                    }

                }
                );
            }
        }
        {
            View view = view_exit;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InvoiceMainActivity_.this.onBackClick();
                    }

                }
                );
            }
        }
        {
            View view = view_next;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InvoiceMainActivity_.this.submitInvoice();
                    }

                }
                );
            }
        }
        // The listener is called only on a real state change, so resetInvoice's setChecked(false)
        // reloads the list only if the box was checked.
        if (selectAllBox!= null) {
            selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
                    InvoiceMainActivity_.this.onSelectAllChecked(compoundButton, bl);
                }

            }
            );
        }
        // init() runs last, after all fields and handlers are set, and starts the first order
        // fetch.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InvoiceMainActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, InvoiceMainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InvoiceMainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InvoiceMainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then framework fragment, then an Activity context. Any other
            // context only starts the activity, with no result returned.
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
