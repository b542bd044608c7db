/*
 * Binds CarDetailActivity's views, wires its click handlers and moves two of its methods onto
 * specific threads. onCreate makes this instance listen to its own notifier, injects carService,
 * runs the base onCreate and then sets the layout. Setting the layout fires the notifier, so
 * onViewChanged looks up every widget, attaches the listeners and calls init() last, which means
 * init() can rely on the fields being set. loadCarDetail runs the base work on a background
 * executor, and showDetail posts the base work to the UI thread. The static intent methods and
 * IntentBuilder_ start this screen from a Context or a fragment.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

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

public final class CarDetailActivity_ extends CarDetailActivity implements HasViews, OnViewChangedListener {
    /**
     * Owned by this instance; onViewChanged only receives notifications from this notifier after
     * init_ registers with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CarDetailActivity_() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener attaches to whichever notifier is current, so this one is
        // installed first. The previous notifier is put back after super.onCreate so that nothing
        // created later registers here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so carService is already set when the base class's onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must follow the notifier restore; the setContentView override below calls
        // notifyViewChanged, which triggers onViewChanged once the layout is inflated.
        setContentView(com.dh.wlzn.R.layout.activity_cardetails);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // carService comes from CarService_.getInstance_ with this activity as the context.
        carService = CarService_.getInstance_(this);
    }

    /**
     * All three overloads notify after super returns, so a second setContentView call rebinds
     * every field, attaches fresh listeners and runs init() again.
     */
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
     * Ids that are absent from the current layout come back null and leave their field null, which
     * is why each listener block checks for null. The casts are checked only at assignment, so a
     * widget of another type throws ClassCastException here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title = (TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.title);
        carNumberLabel = (TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.goBack);
        startPlaceText = (TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.start_place);
        endPlaceText = (TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.end_place);
        carNumberText = (TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.car_number);
        duringCitiesText = (TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.during_city);
        addTimeText = (TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.pub_time);
        contactNameText = (TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.car_username);
        publishTimeText = (TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.start_time);
        truckInfoText = (TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.car_type_size);
        truckImage = (ImageView) hasViews.internalFindViewById(com.dh.wlzn.R.id.car_pic1);
        truckImage45 = (ImageView) hasViews.internalFindViewById(com.dh.wlzn.R.id.car_pic2);
        ratingBar = ((RatingBar) hasViews.internalFindViewById(com.dh.wlzn.R.id.wlzn_star));
        certIcon = (ImageView) hasViews.internalFindViewById(com.dh.wlzn.R.id.car_isinsurance);
        authIcon = (ImageView) hasViews.internalFindViewById(com.dh.wlzn.R.id.car_isauthentication);
        vipIcon = (ImageView) hasViews.internalFindViewById(com.dh.wlzn.R.id.car_isvip);
        firstButton = (Button) hasViews.internalFindViewById(com.dh.wlzn.R.id.call);
        secondButton = (Button) hasViews.internalFindViewById(com.dh.wlzn.R.id.transaction);
        starView = (StarView) hasViews.internalFindViewById(com.dh.wlzn.R.id.wl_star);
        loadLimitText = (TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.tv_loadlimit);
        companyLayout = (TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.companyLayout);
        contactLayout = (LinearLayout) hasViews.internalFindViewById(com.dh.wlzn.R.id.lin_note);
        noteText = (TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.buchong);
        ownerText = (TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.tvShare);
        // The back and share buttons are only looked up to attach listeners and are not kept in
        // fields.
        View view_backButton = hasViews.internalFindViewById(com.dh.wlzn.R.id.backButton);
        if (view_backButton != null) {
            view_backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarDetailActivity_.this.onBackClicked();
                }
            });
        }
        View view_shareButton = hasViews.internalFindViewById(com.dh.wlzn.R.id.shareButton);
        if (view_shareButton != null) {
            view_shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarDetailActivity_.this.onShareClicked();
                }
            });
        }
        View view_companyLayout = hasViews.internalFindViewById(com.dh.wlzn.R.id.companyLayout);
        if (view_companyLayout != null) {
            view_companyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarDetailActivity_.this.onEnterpriseClicked();
                }
            });
        }
        // truckImage, truckImage45 and both buttons reuse the fields assigned above instead of
        // looking the views up again.
        if (truckImage != null) {
            truckImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarDetailActivity_.this.onTruckImageClicked();
                }
            });
        }
        if (truckImage45 != null) {
            truckImage45.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarDetailActivity_.this.onTruckImage45Clicked();
                }
            });
        }
        if (secondButton != null) {
            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarDetailActivity_.this.onOrderClicked();
                }
            });
        }
        if (firstButton != null) {
            firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarDetailActivity_.this.onContactClicked();
                }
            });
        }
        // Called last, after every field and listener is in place.
        init();
    }

    /**
     * Entry points for starting this screen, for example intent(context) followed by
     * startForResult(code) on the returned builder.
     */
    public static CarDetailActivity_.IntentBuilder_ intent(Context context) {
        return new CarDetailActivity_.IntentBuilder_(context);
    }

    public static CarDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CarDetailActivity_.IntentBuilder_(supportFragment);
    }

    public static CarDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CarDetailActivity_.IntentBuilder_(fragment);
    }

    /**
     * The base implementation runs off the UI thread, so it must not touch views directly. Any
     * Throwable it throws is passed to the default uncaught-exception handler instead of being
     * swallowed.
     */
    @Override
    void loadCarDetail(final int carId, final String carNumber) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CarDetailActivity_.super.loadCarDetail(carId, carNumber);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Returns at once from any thread; the base showDetail runs later on the UI thread with the
     * captured detail, so it is safe to call from inside loadCarDetail's background work.
     */
    @Override
    void showDetail(final CarDetail detail) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarDetailActivity_.super.showDetail(detail);
            }
        }, 0L);
    }

    /**
     * Unchecked cast: the caller's declared type is trusted, and a mismatch only fails where the
     * result is assigned.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Holds at most one fragment, set by the constructor that was used; startForResult uses it to
     * decide who receives the result.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<CarDetailActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CarDetailActivity_.class);
        }

        /**
         * The fragment should be attached, because getActivity() supplies the Context the intent
         * is built with.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CarDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CarDetailActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Dispatch order is support fragment, then platform fragment, then an Activity context, so
         * the result goes to onActivityResult of whichever one started the screen.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This path does not pass lastOptions, unlike the other branches.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // A non-Activity Context cannot receive a result, so the screen is started
                    // plainly and requestCode is ignored.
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
