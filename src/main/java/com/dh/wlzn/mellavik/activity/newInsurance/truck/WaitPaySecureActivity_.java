/*
 * Subclass of WaitPaySecureActivity that binds its views and click handlers and runs two of its
 * methods on the right threads. onCreate registers this activity with its own notifier, then sets
 * the carinsurance_pay layout. Setting the layout makes onViewChanged look up every field the
 * parent uses and attach the back and pay buttons; it then calls init(). payInBackground runs the
 * parent's payment on BackgroundExecutor, and handlePayResult posts the parent's result handling
 * to the main thread. The static intent methods and IntentBuilder_ start this screen.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.truck;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.TruckSecurePay;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WaitPaySecureActivity_
        extends WaitPaySecureActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; every setContentView overload fires it so that view lookup
     * runs again after each layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in before init_ so that its static listener registration attaches this activity
        // to its own notifier; the previous one is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so binding and init() happen only when the parent's creation
        // is done.
        setContentView(R.layout.carinsurance_pay);
    }

    private void init_(Bundle savedInstanceState) {
        // No service is injected here; the parent creates its own NewInsuranceService for each
        // payment.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is set lets onViewChanged find the views that now exist.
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
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // Each lookup returns null when the id is absent from the layout; the parent's initViews
        // then fails with a NullPointerException on that field's setText.
        name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        carNum = ((TextView) hasViews.internalFindViewById(R.id.tv_carnum));
        time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        commercialCost = ((TextView) hasViews.internalFindViewById(R.id.tv_commercialCost));
        discount = ((TextView) hasViews.internalFindViewById(R.id.tv_discount));
        trafficCost = ((TextView) hasViews.internalFindViewById(R.id.tv_trafficCost));
        travelTax = ((TextView) hasViews.internalFindViewById(R.id.tv_travelTax));
        totalPremium = ((TextView) hasViews.internalFindViewById(R.id.tv_totalPremiun));
        premium = ((TextView) hasViews.internalFindViewById(R.id.tv_premiun));
        // The image area and its ImageView must be bound before init(), which may make the area
        // visible and load the image into it.
        imageLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.bdimg_ly));
        image = ((ImageView) hasViews.internalFindViewById(R.id.bd_img));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        View view_btn_pay = hasViews.internalFindViewById(R.id.btn_pay);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClick();
                }

            });
        }
        // Handlers are attached only for buttons that exist, so a layout without btn_pay simply
        // has no pay action.
        if (view_btn_pay!= null) {
            view_btn_pay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onPayClick();
                }

            });
        }
        // Called last so init() and initViews see all fields already assigned.
        init();
    }

    @Override
    void payInBackground(final TruckSecurePay truckSecurePay) {
        // Returns at once; the parent's payment call and its network request run later on the
        // BackgroundExecutor pool.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    WaitPaySecureActivity_.super.payInBackground(truckSecurePay);
                } catch (Throwable e) {
                    // Errors from the payment thread are handed to the default uncaught handler
                    // instead of disappearing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void handlePayResult(final String result) {
        // Posted with no delay; the parent's result handling runs on the main thread even when
        // called from the payment thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                WaitPaySecureActivity_.super.handlePayResult(result);
            }

        }, 0L);
    }

    public static WaitPaySecureActivity_.IntentBuilder_ intent(Context context) {
        return new WaitPaySecureActivity_.IntentBuilder_(context);
    }

    public static WaitPaySecureActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WaitPaySecureActivity_.IntentBuilder_(fragment);
    }

    public static WaitPaySecureActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WaitPaySecureActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast to T means a wrong view type shows up as ClassCastException at the
        // caller's assignment.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<WaitPaySecureActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WaitPaySecureActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WaitPaySecureActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WaitPaySecureActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, then an Activity context,
            // so the result goes to whichever started the screen; the support-fragment call omits
            // lastOptions.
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
                        // A context that is not an Activity cannot get a result back, so the
                        // screen is started plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }                }            }
            // The returned starter wraps the same context and is built the same way on every path.
            return new PostActivityStarter(context);
        }

    }

}
