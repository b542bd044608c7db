/*
 * Extends PaperFragment with the wiring its methods rely on. A nested builder creates instances
 * with their arguments, onCreate injects the invoice and area services before the base onCreate
 * runs, and onViewChanged binds the view fields and click handlers once the view exists.
 * Service-facing methods (requestAddInvoice, loadDefaultAddress, loadAreaName) are re-queued on a
 * background executor, and view-facing ones (fillForm, onSubmitResult, showAreaName) are posted to
 * the UI thread, so the base class can call either kind from any thread. View lookups go through
 * contentView_, which onCreateView sets and onDestroyView clears along with every bound field.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.PaperinvoiceModel;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;
import com.dh.wlzn.mellavik.service.commonService.AeraService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaperFragment_ extends PaperFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects fragment arguments through the FragmentBuilder base class so a caller can set them
     * before the fragment exists.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, PaperFragment>
    {

        @Override
        public PaperFragment build() {
            // Always builds this subclass rather than a plain PaperFragment, because the service
            // injection, view binding and thread dispatch only exist here.
            PaperFragment_ paperFragment_ = new PaperFragment_();
            paperFragment_.setArguments(args);
            return paperFragment_;
        }
    }


    /**
     * Root view from onCreateView; it is null before that call and after onDestroyView, and
     * internalFindViewById returns null during those times.
     */
    private View contentView_;
    /**
     * Notifier owned by this instance; init_ registers the fragment on it and onViewCreated fires
     * it, which leads to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Runs inside onCreate while onViewChangedNotifier_ is the current notifier, so the static
     * registration attaches this fragment to its own notifier. Both services are fetched with
     * getActivity(), so the fragment must already be attached when this runs.
     */
    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        invoiceService = Invoiceservice_.getInstance_(getActivity());
        areaService = AeraService_.getInstance_(getActivity());
    }

    @Override
    void fillForm(final PaperinvoiceModel iMode) {
        // Posts the base fillForm to the main thread with no delay, so the form can be filled from
        // a background result.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PaperFragment_.super.fillForm(iMode);
            }
        }, 0L);
    }

    @Override
    void requestAddInvoice(final PaperinvoiceModel invoiceModel, final String uploadInvoice) {
        // Queues the base request on the background executor and returns at once, keeping the work
        // off the main thread. Any Throwable is passed to the thread's default uncaught exception
        // handler rather than being lost silently.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    PaperFragment_.super.requestAddInvoice(invoiceModel, uploadInvoice);
                    return;
                }
                catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void onSubmitResult(final String submitInvoiceResult) {
        // Posts the submit result to the main thread so the base handler can update views after
        // the background request finishes.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PaperFragment_.super.onSubmitResult(submitInvoiceResult);
            }
        }, 0L);
    }

    @Override
    void loadDefaultAddress(final String defaultInfo) {
        // Loads the default address on the background executor; failures go to the default
        // uncaught exception handler in the same way as requestAddInvoice.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    PaperFragment_.super.loadDefaultAddress(defaultInfo);
                    return;
                }
                catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void loadAreaName(final String areaCode) {
        // Area name lookup runs in the background; the base class is then expected to pass the
        // name back through showAreaName, which is posted to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    PaperFragment_.super.loadAreaName(areaCode);
                    return;
                }
                catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void showAreaName(final String areaName) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PaperFragment_.super.showAreaName(areaName);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Returns null instead of throwing when no view exists yet, which is why every lookup
        // result in onViewChanged is null-checked before use.
        if (contentView_ == null)
            return null;
        else
            return contentView_.findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swaps in this instance's notifier so the registration inside init_ lands on it. After
        // super.onCreate, the previous notifier is put back so later components do not attach
        // here. Services are injected before super.onCreate so the base class can already use them
        // there.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // The base class may supply its own view; the invoice_paperfragment layout is inflated
        // only when it returns null, and it is inflated unattached because the container adds it
        // itself.
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView_ == null)
            contentView_ = layoutinflater.inflate(com.dh.wlzn.R.layout.invoice_paperfragment, viewgroup, false);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and every bound view so the fragment does not keep the destroyed
        // hierarchy alive; all of them are bound again on the next onViewCreated.
        contentView_ = null;
        moreInfoLayout = null;
        companyNameInput = null;
        invoiceContentInput = null;
        amountInput = null;
        receiverNameInput = null;
        receiverPhoneInput = null;
        detailedAddressInput = null;
        emailInput = null;
        areaText = null;
        invoiceTypeText = null;
        invoiceTypeLayout = null;
        areaLayout = null;
        areaLabel = null;
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        // Each lookup may return null if the id is missing from the layout, so a listener is
        // attached below only when its view was found.
        moreInfoLayout = (LinearLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.invoice_more);
        companyNameInput = (EditText)hasviews.internalFindViewById(com.dh.wlzn.R.id.companyname);
        invoiceContentInput = (EditText)hasviews.internalFindViewById(com.dh.wlzn.R.id.invoice_content);
        amountInput = (EditText)hasviews.internalFindViewById(com.dh.wlzn.R.id.invoice_price);
        receiverNameInput = (EditText)hasviews.internalFindViewById(com.dh.wlzn.R.id.invoice_people);
        receiverPhoneInput = (EditText)hasviews.internalFindViewById(com.dh.wlzn.R.id.invoice_telephone);
        detailedAddressInput = (EditText)hasviews.internalFindViewById(com.dh.wlzn.R.id.invoice_address);
        emailInput = (EditText)hasviews.internalFindViewById(com.dh.wlzn.R.id.invoice_email);
        areaText = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.place);
        invoiceTypeText = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.type);
        invoiceTypeLayout = (LinearLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.invoice_type);
        areaLayout = (LinearLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.invoice_area);
        areaLabel = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.Explain);
        View submitView = hasviews.internalFindViewById(com.dh.wlzn.R.id.confirmBtn);
        if (areaLabel != null)
            areaLabel.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openInvoiceMsgInfo();
                }
            });
        if (moreInfoLayout != null)
            moreInfoLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openMoreInfo();
                }
            });
        View view_entreLayout = hasviews.internalFindViewById(com.dh.wlzn.R.id.entreLayout);
        if (view_entreLayout != null)
            view_entreLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openCitySelector();
                }
            });
        if (submitView != null)
            submitView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    submit();
                }
            });
        View view_TypeLayout = hasviews.internalFindViewById(com.dh.wlzn.R.id.TypeLayout);
        if (view_TypeLayout != null)
            view_TypeLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showTypePicker();
                }
            });
        // initData runs last, after every field and click listener is bound, so it can rely on
        // them.
        initData();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Fires onViewChanged only after super.onViewCreated, when contentView_ is already set, so
        // the lookups can find their views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }
}
