/*
 * Subclass of CreateReceiptActivity that carries out its annotations. It injects ReceiptService,
 * binds views after setContentView, attaches click listeners for back, submit and the upload
 * image, and then calls init. uploadPhoto and requestCreateReceipt are moved onto
 * BackgroundExecutor, while handleCreateResult and showErrorMessage are posted to the UI thread.
 * IntentBuilder_ starts this activity from a Context or either Fragment type. In onCreate the
 * service is injected and this activity registered as a view listener before the layout is set, so
 * init runs only after the views are bound.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.service.receipt.ReceiptService_;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateReceiptActivity_
    extends CreateReceiptActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; each setContentView overload fires it so that onViewChanged
     * rebinds the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current only around init_ and super.onCreate, so that the
        // registration in init_ goes to it; the prior notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which ends by calling init.
        setContentView(R.layout.create_receipt);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected before the layout is set, so the service exists by the time submit can first be
        // clicked.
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
     * Each field gets the view with its id, or null if the layout lacks that id. Listeners are set
     * only on non-null views, and init is called last so that it sees the bound fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        companyName = ((EditText) hasViews.internalFindViewById(R.id.company));
        trackingNumber = ((EditText) hasViews.internalFindViewById(R.id.trackingNumber));
        uploadImage = ((ImageView) hasViews.internalFindViewById(R.id.upload));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submit));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateReceiptActivity_.this.onBackClick();
                }

            }
            );
        }
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateReceiptActivity_.this.onSubmitClick();
                }

            }
            );
        }
        // The upload image doubles as the photo button and opens the picker through onPhotoClick.
        if (uploadImage!= null) {
            uploadImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateReceiptActivity_.this.onPhotoClick();
                }

            }
            );
        }
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the type the caller expects must match the view for that id.
        return ((T) findViewById(id));
    }

    /**
     * The fragment overloads keep the fragment so that a result is delivered to it rather than to
     * its activity.
     */
    public static CreateReceiptActivity_.IntentBuilder_ intent(Context context) {
        return new CreateReceiptActivity_.IntentBuilder_(context);
    }

    public static CreateReceiptActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CreateReceiptActivity_.IntentBuilder_(supportFragment);
    }

    public static CreateReceiptActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CreateReceiptActivity_.IntentBuilder_(fragment);
    }

    /**
     * Runs the upload on BackgroundExecutor. A Throwable is passed to the default
     * uncaught-exception handler instead of vanishing on the worker thread.
     */
    @Override
    void uploadPhoto(final int imgType, final File imgFile) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CreateReceiptActivity_.super.uploadPhoto(imgType, imgFile);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Posted to the main thread with no delay, because the reply arrives on the background thread
     * but the handler starts activities and shows messages.
     */
    @Override
    void handleCreateResult(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CreateReceiptActivity_.super.handleCreateResult(result);
            }

        }
        , 0L);
    }

    /**
     * The two texts are captured as final and passed to the parent's request on a worker thread;
     * failures go to the default uncaught-exception handler.
     */
    @Override
    void requestCreateReceipt(final String trackingNumber, final String expressCompanyName) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CreateReceiptActivity_.super.requestCreateReceipt(trackingNumber, expressCompanyName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Lets background code show a message by always running the parent's toast on the UI thread.
     */
    @Override
    void showErrorMessage(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CreateReceiptActivity_.super.showErrorMessage(result);
            }

        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CreateReceiptActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CreateReceiptActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CreateReceiptActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CreateReceiptActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment, then the platform fragment, then an Activity context. A
         * Context that is not an Activity cannot return a result, so the activity is only started
         * and requestCode is lost. The support-fragment path passes no options.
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
