/*
 * Concrete subclass Android starts for the invoice hub: it injects Invoiceservice, binds the two
 * entry layouts and the title, attaches click handlers and then calls init. fetchInvoice is moved
 * onto BackgroundExecutor and handleInvoiceStatus onto the main thread, so the status request
 * stays off the UI thread while IsPass is set on it. IntentBuilder_ offers ways to start the
 * screen from a context, a framework fragment or a support fragment.
 */
package com.dh.wlzn.mellavik.activity.user.invoice;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoicelist;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InvoicemanagerActivity_ extends InvoicemanagerActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier this activity's listener registers with; the setContentView overloads fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Called while onViewChangedNotifier_ is installed, so the registration and the injected bean
     * attach to this activity.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    /**
     * Queues the parent's status handling on the main thread, because fetchInvoice calls it from a
     * worker.
     */
    @Override
    void handleInvoiceStatus(final Invoicelist invoicelist) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InvoicemanagerActivity_.super.handleInvoiceStatus(invoicelist);
            }
        }, 0L);
    }

    @Override
    void fetchInvoice() {
        // Executes the parent's fetch on the background executor; a Throwable goes to the default
        // uncaught-exception handler instead of ending with the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    InvoicemanagerActivity_.super.fetchInvoice();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved here and put back after super.onCreate, so the swap only
        // covers injection.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds views and calls init, so the
        // fetch starts after the views exist.
        setContentView(R.layout.activity_invoicemanager);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies listeners, so views are rebound however the layout is set.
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
        // Unchecked cast; a wrong view type surfaces at the caller's assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title belongs to BaseActivity and is bound with this screen's own views.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        invoiceListEntry = ((LinearLayout) hasViews.internalFindViewById(R.id.invoicelist));
        invoiceMsgEntry = ((LinearLayout) hasViews.internalFindViewById(R.id.invoicemsg_manager));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // Listeners are attached only to views present in the layout.
        if (view_goBack != null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   InvoicemanagerActivity_.this.onBackClicked();
                                               }
                                           }
            );
        }
        if (invoiceListEntry != null) {
            invoiceListEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both entries share onEntryClicked, which tells them apart by the clicked
                    // view's id.
                    InvoicemanagerActivity_.this.onEntryClicked(view);
                }
            });
        }
        if (invoiceMsgEntry != null) {
            invoiceMsgEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InvoicemanagerActivity_.this.onEntryClicked(view);
                }
            });
        }
        // Runs last, so init can rely on every bound field.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InvoicemanagerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InvoicemanagerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InvoicemanagerActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A support fragment takes precedence, then a framework fragment, then an Activity
         * context; a plain context only starts the activity, because it cannot receive a result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
