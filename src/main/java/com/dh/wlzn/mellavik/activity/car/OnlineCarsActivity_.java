/*
 * Completes OnlineCarsActivity by supplying its service instances, binding its views and
 * back-click handler, and moving its load and display methods onto the threads they need. onCreate
 * installs this activity's notifier, registers the activity as its listener and injects the
 * services, then inflates on_linecar. Each setContentView overload then fires onViewChanged, which
 * looks up the title and photo views, hooks the back button and finally calls init(). loadCars
 * runs the inherited loader on a background executor, while showCars posts the inherited display
 * to the UI thread.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.map.GeoCoderHelper_;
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

public final class OnlineCarsActivity_ extends OnlineCarsActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps in this activity's notifier and returns the one it displaced, so
        // the registration inside init_ lands on onViewChangedNotifier_; the previous notifier is
        // put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here, after the services are injected, triggers onViewChanged and therefore
        // init(), so init can already use carService and geoCoderHelper.
        setContentView(R.layout.on_linecar);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        carService = CarService_.getInstance_(this);
        geoCoderHelper = GeoCoderHelper_.getInstance_(this);
    }

    /**
     * Every setContentView overload notifies after the content is set, so lookups in onViewChanged
     * see the new view hierarchy.
     */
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
        // internalFindViewById returns null when the layout lacks an id, so title or headerImage
        // can end up null; the back listener is attached only when that view exists.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        headerImage = ((ImageView) hasViews.internalFindViewById(R.id.carPhoto));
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
        // init runs last, once every view field is bound.
        init();
    }

    public static OnlineCarsActivity_.IntentBuilder_ intent(Context context) {
        return new OnlineCarsActivity_.IntentBuilder_(context);
    }

    public static OnlineCarsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OnlineCarsActivity_.IntentBuilder_(supportFragment);
    }

    public static OnlineCarsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OnlineCarsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    void showCars(final List<CarEntity> list) {
        // Posts the inherited showCars to the main thread with no delay, so a background loader
        // can call showCars directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OnlineCarsActivity_.super.showCars(list);
            }
        }
        , 0);
    }

    @Override
    void loadCars(final CarListPage page) {
        // Returns at once; the inherited loadCars runs on an executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    OnlineCarsActivity_.super.loadCars(page);
                } catch (Throwable e) {
                    // Any Throwable is handed to the default uncaught-exception handler instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OnlineCarsActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, OnlineCarsActivity_.class);
        }

        /**
         * The fragment constructors take their context from fragment.getActivity() and keep the
         * fragment so startForResult can deliver results to it.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OnlineCarsActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OnlineCarsActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routing order is support fragment (without lastOptions), then platform fragment,
            // then an Activity context; a plain Context cannot receive results, so it only starts
            // the activity and requestCode goes unused.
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
