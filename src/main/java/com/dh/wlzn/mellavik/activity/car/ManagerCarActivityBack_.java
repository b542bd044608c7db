/*
 * Concrete subclass of ManagerCarActivityBack that sets the layout, injects carService, binds
 * views and runs loadCars and showCars on the right threads. onCreate points the static notifier
 * at this instance, registers itself and injects carService in init_, restores the previous
 * notifier after super.onCreate, then sets the layout. Each setContentView overload fires
 * notifyViewChanged, which calls onViewChanged to look up the title and back views, attach the
 * back click and finally call init. loadCars hands the base method to a background executor, and
 * showCars posts the base method to the UI thread. IntentBuilder_ starts this class from a context
 * or either kind of fragment.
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

public final class ManagerCarActivityBack_
    extends ManagerCarActivityBack
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while this instance's notifier is the current one, and later
     * tells them the views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static ManagerCarActivityBack_.IntentBuilder_ intent(Fragment fragment) {
        return new ManagerCarActivityBack_.IntentBuilder_(fragment);
    }

    public static ManagerCarActivityBack_.IntentBuilder_ intent(Context context) {
        return new ManagerCarActivityBack_.IntentBuilder_(context);
    }

    public static ManagerCarActivityBack_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ManagerCarActivityBack_.IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in first makes the static registration in init_ land on this
        // instance; restoring it afterwards leaves the previous notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and setting it is what triggers onViewChanged,
        // so init only runs once the views can be found.
        setContentView(R.layout.activity_manage_car);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // carService is set before any view callback, so the loadCars call made from init finds it
        // ready.
        carService = CarService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify, so views are bound however the content is set.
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
        // A layout without a goBack view gets no click listener and no failure.
        if (goBackView != null) {
            goBackView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ManagerCarActivityBack_.this.onBackClick();

                }
            }
            );
        }
        // init is called last, after the fields above are filled, because it writes to titleView.
        init();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    void loadCars(final ChildcarlistPage page, final String url) {
        // The base loadCars, and so the service call, runs off the UI thread; its result reaches
        // the UI only through the showCars override below.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L,"") {


            @Override
            public void execute() {
                try {
                    ManagerCarActivityBack_.super.loadCars(page, url);
                } catch (Throwable e) {
                    // Any failure in the load is passed to the thread's default uncaught-exception
                    // handler instead of being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void showCars(final List<CarEntity> list) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The base showCars updates the adapter, so it must run on the UI thread.
                ManagerCarActivityBack_.super.showCars(list);
            }
        }
        , 0L);
    }

    /**
     * Builds the launch intent; which constructor was used decides who receives the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ManagerCarActivityBack_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ManagerCarActivityBack_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ManagerCarActivityBack_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ManagerCarActivityBack_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first, then a framework fragment, then the context, so
            // the result goes back to the fragment that asked for it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so it starts
                        // the activity plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
