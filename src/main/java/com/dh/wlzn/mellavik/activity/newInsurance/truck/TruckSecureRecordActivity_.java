/*
 * Subclass of TruckSecureRecordActivity that binds its views, injects the insurance service and
 * moves two of its methods onto the right threads. onCreate registers this activity with its own
 * notifier and obtains the service, then sets the layout. Setting the layout triggers
 * onViewChanged, which finds the title, attaches the back and call click handlers and finally
 * calls init(). loadSecureListInBackground runs the parent's loading off the main thread, and
 * showSecureList hands records back to the main thread. The static intent methods and
 * IntentBuilder_ start this screen from a Context or either kind of Fragment.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.truck;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.ResponseTruckSecure;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.TruckinsurancelistPage;
import com.dh.wlzn.mellavik.service.insuranceService.NewInsuranceService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TruckSecureRecordActivity_
        extends TruckSecureRecordActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; every setContentView overload fires it so that view binding
     * runs after each layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this
        // activity's notifier is swapped in first and the previous one is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so later registrations elsewhere do not land on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so the layout is bound and init() runs only once the
        // parent's creation has finished.
        setContentView(R.layout.activity_trucksecure_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Service instance is assigned before super.onCreate, so parent code running during
        // creation can already use insuranceService.
        insuranceService = NewInsuranceService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying right after the layout is set lets onViewChanged look up the views that now
        // exist.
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
        // A view missing from the layout yields null; the title is assigned anyway, while the
        // click bindings below are skipped for missing buttons.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        View view_call = hasViews.internalFindViewById(R.id.btn_call);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClicked();
                }

            });
        }
        if (view_call!= null) {
            view_call.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    callInsurancePhone();
                }

            });
        }
        // init() comes last so it sees the title and click handlers already in place.
        init();
    }

    @Override
    void loadSecureListInBackground(final TruckinsurancelistPage page) {
        // Returns at once; the parent's loading runs later on the BackgroundExecutor pool with the
        // same page object.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    TruckSecureRecordActivity_.super.loadSecureListInBackground(page);
                } catch (Throwable e) {
                    // Anything thrown in the background is passed to the thread's default handler
                    // rather than lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void showSecureList(final List<ResponseTruckSecure> records) {
        // Posts the call to the main thread with no delay, so it is safe to call from the
        // background loading code that produces the records.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                TruckSecureRecordActivity_.super.showSecureList(records);
            }

        }, 0L);
    }

    public static TruckSecureRecordActivity_.IntentBuilder_ intent(Context context) {
        return new TruckSecureRecordActivity_.IntentBuilder_(context);
    }

    public static TruckSecureRecordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TruckSecureRecordActivity_.IntentBuilder_(fragment);
    }

    public static TruckSecureRecordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TruckSecureRecordActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; a view of the wrong type fails with ClassCastException where
        // the caller assigns it.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<TruckSecureRecordActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TruckSecureRecordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TruckSecureRecordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TruckSecureRecordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Target order: support fragment first, then framework fragment, then the Activity
            // context; only the support-fragment path is called without lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the screen is started
                        // plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
