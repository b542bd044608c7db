/*
 * Subclasses the car result list screen to bind it to its layout, its car service and its threads.
 * onCreate assigns the service, sets the layout, and the layout change makes onViewChanged look up
 * the title and back views, wire the back click and call init. fetchCars runs the superclass body
 * on a background executor, and showCars runs it on the UI thread. The nested IntentBuilder_ opens
 * this screen from a Context or either kind of Fragment.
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
import com.dh.wlzn.mellavik.service.carService.CarService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchCarListActivity_
    extends SearchCarListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run while this instance's notifier is installed; the service is assigned before
     * super.onCreate, so fetchCars has it by the time init starts loading.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        carService = CarService_.getInstance_(this);
    }

    public static SearchCarListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SearchCarListActivity_.IntentBuilder_(fragment);
    }

    public static SearchCarListActivity_.IntentBuilder_ intent(Context context) {
        return new SearchCarListActivity_.IntentBuilder_(context);
    }

    public static SearchCarListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SearchCarListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    void showCars(final List<CarEntity> cars) {
        // Posts to the main thread with no delay, so fetchCars' worker thread may call it
        // directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchCarListActivity_.super.showCars(cars);
            }
        }, 0L);
    }

    @Override
    void fetchCars(final CarListPage carListPage) {
        // Returns at once; the inherited fetchCars, including its network call, runs on a worker
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SearchCarListActivity_.super.fetchCars(carListPage);
                } catch (Throwable throwable) {
                    // A throwable from the worker goes to the default uncaught-exception handler
                    // instead of being lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_ and super.onCreate, then the previous one is
        // put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView fires the notifier, which leads to onViewChanged and init.
        setContentView(R.layout.activity_search_car_list);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // The back view is bound to R.id.goBack and gets its click handler only when the layout
        // has that view.
        goBackView = ((TextView) hasViews.internalFindViewById(R.id.goBack));
        if (goBackView!= null) {
            goBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchCarListActivity_.this.onBackClick();
                }
            });
        }
        // Called after the views are bound; it reads the Intent's page and starts the first fetch.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the layout is set, so views are rebound
        // after any replacement.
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
     * Builds the Intent for this subclass and remembers the fragment, if any, that should receive
     * the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SearchCarListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SearchCarListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, SearchCarListActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SearchCarListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins, then the framework fragment, then an Activity context;
            // any other context starts the activity without a result.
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
