/*
 * Concrete subclass of ManagerCarNewActivity that sets the activity_manage_newcar layout, injects
 * carService, binds the title, back and qued views, and runs loadCars and showCars on the right
 * threads. onCreate points the static notifier at this instance, registers itself and injects
 * carService, restores the previous notifier after super.onCreate, then sets the layout. Setting
 * the layout fires notifyViewChanged, whose onViewChanged fills the view fields, attaches the add
 * and back clicks and calls init, which starts the first load. loadCars hands the base method to a
 * background executor, and showCars posts the base method to the UI thread. IntentBuilder_
 * launches this class and picks who receives a result.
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
import com.dh.wlzn.mellavik.entity.page.child.ChildcarlistPage;
import com.dh.wlzn.mellavik.service.carService.CarService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManagerCarNewActivity_
    extends ManagerCarNewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the listeners registered during init_ and notifies them each time the content view
     * is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static ManagerCarNewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ManagerCarNewActivity_.IntentBuilder_(fragment);
    }

    public static ManagerCarNewActivity_.IntentBuilder_ intent(Context context) {
        return new ManagerCarNewActivity_.IntentBuilder_(context);
    }

    public static ManagerCarNewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ManagerCarNewActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to the current notifier, so this instance's notifier is
        // swapped in first and the previous one restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate; doing so runs onViewChanged, so init sees bound
        // views.
        setContentView(R.layout.activity_manage_newcar);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // carService is set before views are bound, because init starts loadCars, which calls the
        // service.
        carService = CarService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so views are bound however the content is set.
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
        titleView = ((TextView) hasViews.internalFindViewById(R.id.title));
        goBackView = ((TextView) hasViews.internalFindViewById(R.id.goBack));
        confirmView = ((TextView) hasViews.internalFindViewById(R.id.qued));
        // Views absent from the layout stay null and get no listener.
        if (confirmView != null) {
            confirmView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Clicking the qued view opens the add-car screen through openAddCar.
                    ManagerCarNewActivity_.this.openAddCar();

                }
            }
            );
        }
        if (goBackView != null) {
            goBackView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ManagerCarNewActivity_.this.onBackClick();

                }
            }
            );
        }
        // init runs last because it writes to titleView and confirmView and reads the launch
        // intent.
        init();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    void showCars(final List<CarEntity> list) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The base showCars dismisses the dialog and updates the fragment, so it must run
                // on the UI thread.
                ManagerCarNewActivity_.super.showCars(list);
            }
        }
        , 0L);
    }

    @Override
    void loadCars(final ChildcarlistPage pages) {
        // The base loadCars and its service call run off the UI thread; the results reach the UI
        // only through the showCars override above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L,"") {


            @Override
            public void execute() {
                try {
                    ManagerCarNewActivity_.super.loadCars(pages);
                } catch (Throwable e) {
                    // Failures in the load go to the thread's default uncaught-exception handler
                    // instead of being dropped, so showCars is never called for that load.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Builds the launch intent for this class; which constructor was used decides who receives the
     * result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ManagerCarNewActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ManagerCarNewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ManagerCarNewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ManagerCarNewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then framework fragment, then the context, so a result
            // returns to the caller that asked for it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the activity is
                        // started plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
