/*
 * Completes PubCarRecordActivity by injecting its car service, binding the title and back views,
 * and routing its annotated methods to the right threads. onCreate registers the activity on its
 * own notifier, injects carService, then inflates activity_search_car_list. The resulting
 * onViewChanged call binds views, wires the back click to onBackClick and calls init. loadCarList
 * and loadMyPubCars run the inherited code on a background executor, while showCars and updateList
 * post theirs to the main thread. IntentBuilder_ starts the screen from a context or from either
 * kind of fragment.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.entity.car.TruckEnumPage;
import com.dh.wlzn.mellavik.service.carService.CarService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PubCarRecordActivity_ extends PubCarRecordActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The temporary notifier swap makes the registration in init_ attach to
        // onViewChangedNotifier_; the prior notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout only after carService is injected means init, reached through
        // onViewChanged, can start requests straight away.
        setContentView(R.layout.activity_search_car_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        carService = CarService_.getInstance_(this);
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
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // goBackView and the click target are the same R.id.goBack view, which must be a TextView
        // or this cast fails.
        goBackView = ((TextView) hasViews.internalFindViewById(R.id.goBack));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack != null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClick();
                }
            }
            );
        }
        // init runs only after all view lookups, matching its @AfterViews contract.
        init();
    }

    public static PubCarRecordActivity_.IntentBuilder_ intent(Context context) {
        return new PubCarRecordActivity_.IntentBuilder_(context);
    }

    public static PubCarRecordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PubCarRecordActivity_.IntentBuilder_(supportFragment);
    }

    public static PubCarRecordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PubCarRecordActivity_.IntentBuilder_(fragment);
    }

    @Override
    void loadCarList(final CarListPage page) {
        // Returns at once; the inherited loadCarList and its service call run on an executor
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PubCarRecordActivity_.super.loadCarList(page);
                } catch (Throwable e) {
                    // Failures go to the default uncaught-exception handler rather than vanishing
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void loadMyPubCars(final TruckEnumPage page, final String url) {
        // Same background dispatch as loadCarList, with page and url captured as finals for the
        // task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PubCarRecordActivity_.super.loadMyPubCars(page, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    void showCars(final List<CarEntity> carList) {
        // Posted with zero delay to the main thread, because it is invoked from the background
        // loadMyPubCars.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PubCarRecordActivity_.super.showCars(carList);
            }
        }
        , 0);
    }

    @Override
    void updateList(final List<CarEntity> carList) {
        // updateList touches listFragment and carList, so it is posted to the main thread even
        // when called from loadCarList's executor thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PubCarRecordActivity_.super.updateList(carList);
            }
        }
        , 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PubCarRecordActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PubCarRecordActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment variants take their context from getActivity() and remember the
            // fragment so startForResult delivers results to it.
            super(fragment.getActivity(), PubCarRecordActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PubCarRecordActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the platform fragment, then an Activity context;
            // with a plain Context it starts without a result and requestCode is unused.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
