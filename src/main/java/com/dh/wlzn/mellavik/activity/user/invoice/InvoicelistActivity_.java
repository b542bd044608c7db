/*
 * Concrete subclass that Android starts for the invoice list: it injects Invoiceservice, binds the
 * layout's views to the parent's fields, attaches click handlers and then calls init.
 * fetchInvoices is moved onto BackgroundExecutor and showInvoices onto the main thread through
 * UiThreadExecutor, so the fetch stays off the UI thread and list updates happen on it. Activity
 * results with request code 1000 are forwarded to handleActivityResult. IntentBuilder_ starts this
 * screen from a context or from either kind of fragment.
 */
package com.dh.wlzn.mellavik.activity.user.invoice;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.child.ChildBasepage;
import com.dh.wlzn.mellavik.entity.user.invoice.InvoiceListData;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;
import com.dh.wlzn.mellavik.view.XListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InvoicelistActivity_ extends InvoicelistActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener that init_ registers and is fired by each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run while onViewChangedNotifier_ is the current notifier, so that the registration
     * lands on this activity's notifier.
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
     * Posts the parent's showInvoices to the main thread, because fetchInvoices calls it from a
     * worker.
     */
    @Override
    void showInvoices(final List<InvoiceListData> response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InvoicelistActivity_.super.showInvoices(response);
            }
        }, 0L);
    }

    @Override
    void fetchInvoices(final ChildBasepage page) {
        // Runs the parent's fetch on the background executor; any Throwable is passed to the
        // default uncaught-exception handler instead of ending silently with the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    InvoicelistActivity_.super.fetchInvoices(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 is routed, and the result code, not the request code, becomes
        // handleActivityResult's first argument.
        switch (requestCode) {
            case 1000:
                handleActivityResult(resultCode, data);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes beans created during init_ register with this activity's notifier; the
        // previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which binds the views and ends with init, so
        // init runs after super.onCreate with every field set.
        setContentView(R.layout.activity_invoicemain);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies listeners, so the views are rebound however the layout is set.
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
        // Unchecked cast: a caller asking for the wrong view type fails at its own assignment, not
        // here.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is a BaseActivity field and is bound here along with this screen's views.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        unfinishedTab = ((TextView) hasViews.internalFindViewById(R.id.invoice_unfinished));
        finishedTab = ((TextView) hasViews.internalFindViewById(R.id.invoice_finished));
        unfinishedIndicator = hasViews.internalFindViewById(R.id.v_unfinished);
        finishedIndicator = hasViews.internalFindViewById(R.id.v_finished);
        countPrice = ((TextView) hasViews.internalFindViewById(R.id.count_price));
        askForInvoiceButton = ((LinearLayout) hasViews.internalFindViewById(R.id.Askforinvoice));
        mListViews = ((XListView) hasViews.internalFindViewById(R.id.xListView));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // A listener is attached only when its view exists, so a layout without one of these ids
        // simply has no handler for it.
        if (view_goBack != null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   InvoicelistActivity_.this.onBackClicked();
                                               }
                                           }
            );
        }
        if (askForInvoiceButton != null) {
            askForInvoiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InvoicelistActivity_.this.onApplyClicked();
                }
            });
        }
        if (unfinishedTab != null) {
            unfinishedTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InvoicelistActivity_.this.onUnfinishedClicked();
                }
            });
        }
        if (finishedTab != null) {
            finishedTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InvoicelistActivity_.this.onFinishedClicked();
                }
            });
        }
        // Called last, so init sees every bound field.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InvoicelistActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InvoicelistActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InvoicelistActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks where the result goes: a support fragment first, then a framework fragment, then
         * an Activity context. A plain context cannot receive a result, so in that case the
         * activity is only started.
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
