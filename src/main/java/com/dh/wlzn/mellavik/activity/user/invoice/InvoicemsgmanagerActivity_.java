/*
 * Hosts the invoice-management screen, which has a back control and two entry rows. onCreate
 * installs this instance's notifier, lets init_ register the activity and obtain the invoice
 * service, runs the parent onCreate, restores the earlier notifier, and then sets the layout. Each
 * setContentView call fires onViewChanged, which binds the views, attaches click handlers and then
 * calls init(). fetchAddresses runs the parent body on a background thread, and openAddressPage
 * posts the parent body to the main thread. IntentBuilder_ starts this screen from a context or
 * from either fragment type.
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
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;
import com.dh.wlzn.mellavik.entity.user.invoice.address.Addressinfo;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InvoicemsgmanagerActivity_
    extends InvoicemsgmanagerActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; listeners registered in init_ end up here only because onCreate
     * installs it as the current notifier first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so this must run while
        // onViewChangedNotifier_ is installed; otherwise onViewChanged would never be called for
        // this activity.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate so that parent code running during creation already has
        // the service.
        invoiceService = Invoiceservice_.getInstance_(this);
    }

    public static InvoicemsgmanagerActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InvoicemsgmanagerActivity_.IntentBuilder_(fragment);
    }

    public static InvoicemsgmanagerActivity_.IntentBuilder_ intent(Context context) {
        return new InvoicemsgmanagerActivity_.IntentBuilder_(context);
    }

    public static InvoicemsgmanagerActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InvoicemsgmanagerActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    void openAddressPage(final List<Addressinfo> addresses) {
        // The parent body is queued for the main thread with no delay, so the caller returns at
        // once and the body runs later.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InvoicemsgmanagerActivity_.super.openAddressPage(addresses);
            }


        }
        , 0);
    }

    @Override
    void fetchAddresses() {
        // The caller returns immediately while the parent body runs on the background executor, so
        // the parent's network work stays off the main thread.
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0, "") {


                public void execute() {
                    try {
                        InvoicemsgmanagerActivity_.super.fetchAddresses();
                    } catch (Throwable e) {
                        // Any Throwable is passed to the default uncaught handler, so a failure on
                        // the worker thread is reported the same way as an uncaught exception.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }


            }
        );
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the caller expects the wrong view type, the ClassCastException
        // appears at the call site, not here.
        return ((T)findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: swap in our notifier, register and inject, run the parent onCreate,
        // then restore the earlier notifier so later registrations elsewhere are not captured
        // here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the overridden setContentView, which triggers onViewChanged and, in
        // turn, init().
        setContentView(R.layout.activity_invoicemsgmain);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null; the click wiring below checks for null before attaching
        // handlers.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        invoiceMsgButton = ((LinearLayout) hasViews.internalFindViewById(R.id.invoice_msg));
        invoiceAddressButton = ((LinearLayout) hasViews.internalFindViewById(R.id.invoice_address));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack != null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InvoicemsgmanagerActivity_.this.onBackClicked();
                }


            }
            );
        }
        if (invoiceMsgButton!= null) {
            invoiceMsgButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Both entry rows call the same handler with the clicked view, so
                    // onEntryClicked can tell them apart by that view.
                    InvoicemsgmanagerActivity_.this.onEntryClicked(view);
                }


            }
            );
        }
        if (invoiceAddressButton!= null) {
            invoiceAddressButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InvoicemsgmanagerActivity_.this.onEntryClicked(view);
                }


            }
            );
        }
        // init() runs only after every view field is assigned and every listener is attached.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify, so any later setContentView call rebinds the views and runs
        // init() again.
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

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InvoicemsgmanagerActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Fragment fragment) {
            // getActivity() is read here, so the fragment must already be attached or the builder
            // gets a null context.
            super(fragment.getActivity(), InvoicemsgmanagerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, InvoicemsgmanagerActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InvoicemsgmanagerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starters are tried in order: support fragment, platform fragment, Activity context,
            // and any other context. A fragment start sends the result to that fragment.
            if (fragmentSupport_!= null) {
                // The support-fragment path does not pass lastOptions.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context starts the screen without a request code, so no
                        // result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
