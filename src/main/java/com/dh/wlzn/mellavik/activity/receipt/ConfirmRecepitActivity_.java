/*
 * Subclass of ConfirmRecepitActivity that does the wiring its annotations call for. It injects
 * ReceiptService, looks up the annotated views after each setContentView, attaches the click
 * listeners and then calls init. It also moves requestConfirmReceipt onto BackgroundExecutor and
 * handleConfirmResult onto the UI thread, and offers IntentBuilder_ for starting this screen from
 * a Context or either Fragment type. The order in onCreate matters: the service is injected and
 * this object registered as a listener before the layout is set, so view lookup and init happen
 * only once views exist.
 */
package com.dh.wlzn.mellavik.activity.receipt;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.service.receipt.ReceiptService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConfirmRecepitActivity_
    extends ConfirmRecepitActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; each setContentView overload uses it to tell this activity that its
     * views can now be looked up.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current only while init_ and super.onCreate run, so the
        // registration in init_ attaches this activity to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and setting it triggers onViewChanged and
        // therefore init.
        setContentView(R.layout.receive_receipt);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service must exist before init runs, since a submit click reaches it.
        receiptService = ReceiptService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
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
     * Binds each field to its view by id; a field stays null where the layout lacks that id.
     * Listeners are attached only to views that exist, and init is called last so that
     * showOrderInfo sees bound views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        companyName = ((EditText) hasViews.internalFindViewById(R.id.company));
        trackingNumber = ((EditText) hasViews.internalFindViewById(R.id.trackingNumber));
        thumbImage = ((ImageView) hasViews.internalFindViewById(R.id.upload));
        receiveCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.isReceive));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submit));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmRecepitActivity_.this.onBackClick();
                }

            }
            );
        }
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmRecepitActivity_.this.onSubmitClick();
                }

            }
            );
        }
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the type the caller expects must match the view declared for
        // that id.
        return ((T) findViewById(id));
    }

    /**
     * Entry points for starting this activity; the fragment variants remember the fragment so that
     * results return to it.
     */
    public static ConfirmRecepitActivity_.IntentBuilder_ intent(Context context) {
        return new ConfirmRecepitActivity_.IntentBuilder_(context);
    }

    public static ConfirmRecepitActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConfirmRecepitActivity_.IntentBuilder_(supportFragment);
    }

    public static ConfirmRecepitActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ConfirmRecepitActivity_.IntentBuilder_(fragment);
    }

    /**
     * Posts the parent handler to the main thread with no delay, so it can touch views and start
     * activities even when called from the background task.
     */
    @Override
    void handleConfirmResult(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConfirmRecepitActivity_.super.handleConfirmResult(result);
            }

        }
        , 0L);
    }

    @Override
    void requestConfirmReceipt() {
        // Runs the parent's network call on BackgroundExecutor. Any Throwable goes to the default
        // uncaught-exception handler rather than being lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConfirmRecepitActivity_.super.requestConfirmReceipt();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConfirmRecepitActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConfirmRecepitActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ConfirmRecepitActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConfirmRecepitActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context.
         * A Context that is not an Activity cannot receive a result, so the activity is just
         * started and requestCode is dropped. The support-fragment path passes no options.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
