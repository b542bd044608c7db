/*
 * Subclass of SfaddressActivity that injects the Sfservice bean, binds the form views and click
 * handlers, and runs init once the layout is set. It also moves saveAddress onto a background
 * executor and onSaveResult onto the UI thread. onCreate registers this instance on its own
 * OnViewChangedNotifier and creates the service in init_ before super.onCreate. It then sets the
 * layout, and the setContentView override fires onViewChanged. Static intent methods return a
 * builder that starts this screen from a context or a fragment.
 */
package com.dh.wlzn.mellavik.activity.user.wallet.sf;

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
import com.dh.wlzn.mellavik.entity.user.sf.Sfadd;
import com.dh.wlzn.mellavik.service.pay.Sfservice_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SfaddressActivity_
    extends SfaddressActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that the registration in init_ lands on this
        // activity's own notifier. The previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last makes view binding and init the final steps of onCreate.
        setContentView(R.layout.sfpay_address);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is created before any view exists, so it is ready when init runs or a click
        // reaches it.
        sfService = Sfservice_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are notified only after the super call, so the new views can already be found.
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
    public void onViewChanged(HasViews hasViews) {
        // title belongs to the base activity and is bound here along with the form fields.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        sfUsername = ((EditText) hasViews.internalFindViewById(R.id.sf_username));
        userName = ((EditText) hasViews.internalFindViewById(R.id.user));
        phoneNumber = ((EditText) hasViews.internalFindViewById(R.id.phonenumber));
        contactAddress = ((EditText) hasViews.internalFindViewById(R.id.sf_address));
        trueName = ((EditText) hasViews.internalFindViewById(R.id.sf_name));
        companyName = ((EditText) hasViews.internalFindViewById(R.id.sf_company));
        certNumber = ((EditText) hasViews.internalFindViewById(R.id.zjnumber));
        userTypeView = ((TextView) hasViews.internalFindViewById(R.id.usertype));
        certTypeView = ((TextView) hasViews.internalFindViewById(R.id.zjtype));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submit_save));
        View view = hasViews.internalFindViewById(R.id.goBack);
        // Both type views call onTypeClick, which tells them apart by view id.
        if (userTypeView!= null) {
            userTypeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onTypeClick(view);
                }

            }
            );
        }
        if (certTypeView!= null) {
            certTypeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onTypeClick(view);
                }

            }
            );
        }
        // The submit button runs onSubmitClick, which validates the form and may start
        // saveAddress.
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onSubmitClick();
                }

            }
            );
        }
        // The goBack view is optional in the layout; without it no back handler is set.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackClick();
                }

            }
            );
        }
        // init runs after every field is bound. It also runs again on any later setContentView
        // call.
        init();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
        // assignment.
        return ((T) findViewById(id));
    }

    public static SfaddressActivity_ .IntentBuilder_ intent(Context context) {
        return new SfaddressActivity_ .IntentBuilder_(context);
    }

    public static SfaddressActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SfaddressActivity_ .IntentBuilder_(fragment);
    }

    public static SfaddressActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new SfaddressActivity_ .IntentBuilder_(fragmentSupport);
    }

    /**
     * Overrides the plain method so callers still call saveAddress while the body runs on
     * BackgroundExecutor. The Task arguments are an empty id, zero delay and an empty serial.
     */
    @Override
    void saveAddress(final Sfadd addressInfo) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // The super call runs the parent's body, which does the network request and
                    // then calls onSaveResult, without recursing into this override.
                    SfaddressActivity_.super.saveAddress(addressInfo);
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler instead of
                    // being lost on the pool thread. On Android that handler normally ends the
                    // process.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void onSaveResult(final String msg) {
        // Posts to the main thread with no delay, so the toast and finish run on the UI thread;
        // the empty string is the task id.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SfaddressActivity_.super.onSaveResult(msg);
            }

        }
        , 0L);
    }

    /**
     * Fluent intent builder for SfaddressActivity_. It keeps the fragment it was made from so that
     * results return to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SfaddressActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SfaddressActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SfaddressActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SfaddressActivity_.class);
            fragmentSupport_ = fragment;
        }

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
