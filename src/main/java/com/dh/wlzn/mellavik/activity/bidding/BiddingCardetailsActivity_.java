/*
 * Carries out the AndroidAnnotations behaviour declared in BiddingCardetailsActivity. onCreate
 * creates the CarService bean before the base onCreate runs. setContentView then fires
 * onViewChanged, which looks up each view by id, wires the back button and only then calls init.
 * showCarDetail and loadCarDetail post the base code to the main thread and to a background
 * executor. IntentBuilder_ starts this class from a context, a support fragment or a platform
 * fragment.
 */
package com.dh.wlzn.mellavik.activity.bidding;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.car.CarDetail;
import com.dh.wlzn.mellavik.service.carService.CarService_;
import com.dh.wlzn.mellavik.view.iview.StarView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BiddingCardetailsActivity_
        extends BiddingCardetailsActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this activity; collects the listener that init_ registers, so notifyViewChanged
     * reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped for this activity's own while init_ and super.onCreate
        // run, so registrations made then land here. Restoring the previous one afterwards keeps
        // other components' registrations apart.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; the override below then triggers view
        // binding and init on a fully created activity.
        setContentView(R.layout.activity_biddingcar_details);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The bean is assigned before super.onCreate, so it exists by the time init calls
        // loadCarDetail.
        carService = CarService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so views are rebound whichever form a caller
        // uses.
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
        // Plain Activity lookup; an id that is not in the layout yields null.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // Layout ids differ from field names, e.g. contactName comes from R.id.carusername and
        // loadLimit from R.id.weightv; renaming an id in the layout leaves its field null.
        contactName = ((TextView) hasViews.internalFindViewById(R.id.carusername));
        phone = ((TextView) hasViews.internalFindViewById(R.id.carphone));
        carNumber = ((TextView) hasViews.internalFindViewById(R.id.carnumber));
        truckType = ((TextView) hasViews.internalFindViewById(R.id.carType));
        loadLimit = ((TextView) hasViews.internalFindViewById(R.id.weightv));
        insuranceIcon = ((ImageView) hasViews.internalFindViewById(R.id.ab_isinsurance));
        authenticationIcon = ((ImageView) hasViews.internalFindViewById(R.id.ab_isauthentication));
        vipIcon = ((ImageView) hasViews.internalFindViewById(R.id.ab_isvip));
        wlznStar = ((RatingBar) hasViews.internalFindViewById(R.id.wlzn_star));
        wlStar = ((StarView) hasViews.internalFindViewById(R.id.wl_star));
        View view_btnBack = hasViews.internalFindViewById(R.id.goBack);
        // The back button is optional: a click listener is attached only when the layout contains
        // R.id.goBack.
        if (view_btnBack != null) {
            view_btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClicked();
                }
            });
        }
        // init runs last, after every field is assigned, because it sets the title and starts
        // loading.
        init();
    }

    /**
     * Each intent overload returns a builder tied to its caller, which startForResult later uses
     * to pick how to launch.
     */
    public static BiddingCardetailsActivity_.IntentBuilder_ intent(Context context) {
        return new BiddingCardetailsActivity_.IntentBuilder_(context);
    }

    public static BiddingCardetailsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BiddingCardetailsActivity_.IntentBuilder_(fragment);
    }

    public static BiddingCardetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BiddingCardetailsActivity_.IntentBuilder_(fragment);
    }

    @Override
    void showCarDetail(CarDetail cd) {
        // Schedules the base method on the main thread with no delay, so callers on any thread may
        // use it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BiddingCardetailsActivity_.super.showCarDetail(cd);
            }
        }, 0L);
    }

    @Override
    void loadCarDetail() {
        // Queues the base method on BackgroundExecutor; any Throwable is handed to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BiddingCardetailsActivity_.super.loadCarDetail();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<BiddingCardetailsActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, BiddingCardetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BiddingCardetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BiddingCardetailsActivity_.class);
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
            // Returned for every path and bound to the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
