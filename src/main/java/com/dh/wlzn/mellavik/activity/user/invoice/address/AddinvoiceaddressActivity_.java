/*
 * Completes the address form screen at runtime. onCreate installs this instance's notifier, then
 * init_ registers the activity and obtains the invoice service, the parent onCreate runs, and the
 * earlier notifier is restored before the layout is set. Setting the layout fires onViewChanged,
 * which binds the four inputs and the submit button, attaches the back and submit handlers, and
 * calls init(). saveAddress is sent to a background thread and onSaveResult back to the main
 * thread, so a submit travels from the main thread to a worker thread and back. IntentBuilder_
 * starts the form from a context or from either fragment type.
 */
package com.dh.wlzn.mellavik.activity.user.invoice.address;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;
import com.dh.wlzn.mellavik.entity.user.invoice.address.InvoiceAddress;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddinvoiceaddressActivity_
    extends AddinvoiceaddressActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listener registered in init_; this works only because onCreate makes it the
     * current notifier before init_ runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected before the parent onCreate runs, so the service is ready by the time a submit
        // can reach saveAddress.
        invoiceService = Invoiceservice_.getInstance_(this);
    }

    public static AddinvoiceaddressActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddinvoiceaddressActivity_.IntentBuilder_(fragment);
    }

    public static AddinvoiceaddressActivity_.IntentBuilder_ intent(Context context) {
        return new AddinvoiceaddressActivity_.IntentBuilder_(context);
    }

    public static AddinvoiceaddressActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddinvoiceaddressActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    void saveAddress(final InvoiceAddress addredd) {
        // The caller, the submit click on the main thread, returns at once; the parent body and
        // its network request run on the background executor.
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0, "") {


                public void execute() {
                    try {
                        AddinvoiceaddressActivity_.super.saveAddress(addredd);
                    } catch (Throwable e) {
                        // A failure inside the save is handed to the default uncaught handler. In
                        // that case onSaveResult is never reached, so the form stays open with no
                        // toast.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }


            }
        );
    }

    @Override
    void onSaveResult(final String result) {
        // The save reply is posted to the main thread with no delay, because the toast, setResult
        // and finish calls in the parent body must run there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddinvoiceaddressActivity_.super.onSaveResult(result);
            }


        }
        , 0);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a mismatch between the expected type and the actual view fails at the
        // caller.
        return ((T)findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Our notifier is swapped in only for init_ and the parent onCreate, then the earlier one
        // is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so the inputs are bound and init() has
        // prefilled them by the time this returns.
        setContentView(R.layout.activity_appendaddress);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // Each lookup may return null if the layout lacks that id; only the click targets are
        // null-checked below.
        nameInput = ((EditText) hasViews.internalFindViewById(R.id.name));
        phoneInput = ((EditText) hasViews.internalFindViewById(R.id.phonenumber));
        addressInput = ((EditText) hasViews.internalFindViewById(R.id.address));
        postcodeInput = ((EditText) hasViews.internalFindViewById(R.id.invoice_emailnum));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submit_save));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack != null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddinvoiceaddressActivity_.this.onBackClick();
                }


            }
            );
        }
        // With no submit button in the layout, no submit handler is attached and the form cannot
        // be sent.
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddinvoiceaddressActivity_.this.onSubmitClick();
                }


            }
            );
        }
        // init() reads the intent extras and prefills the now-bound inputs, so it must come after
        // the assignments above.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so replacing the content later binds the views again and reruns
        // the prefill.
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
        extends ActivityIntentBuilder<AddinvoiceaddressActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached so that getActivity() gives a usable context.
            super(fragment.getActivity(), AddinvoiceaddressActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, AddinvoiceaddressActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddinvoiceaddressActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment, platform fragment, Activity context, then plain
            // context; the first one present starts the form.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // From a non-Activity context the form opens without a request code, so
                        // the add result code 1001 is not delivered.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context that was used to build the intent.
            return new PostActivityStarter(context);
        }

    }

}
