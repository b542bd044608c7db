/*
 * Subclass that the activity actually runs as. It binds the layout's views, injects the location
 * service, sends queryLocations to a background executor and showLocations to the UI thread, and
 * offers intent builders for launching the screen. onCreate registers this object as a view-change
 * listener; setContentView then fires the notifier, and onViewChanged binds every view field
 * before calling init, so init always sees bound views. The posted background and UI tasks reach
 * the parent's logic through super calls.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.common.LocationInfos;
import com.dh.wlzn.mellavik.entity.common.Locationres;
import com.dh.wlzn.mellavik.service.commonService.LocationInfoservice_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LogisticsmsgActivity_
    extends LogisticsmsgActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's own notifier is swapped in only while init_ and super.onCreate run, so
        // the listener registration in init_ goes to it; the previous notifier is restored before
        // the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the setup above fires onViewChanged, which binds the views and
        // runs init.
        setContentView(R.layout.activity_wuliumsg);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationService = LocationInfoservice_.getInstance_(this);
    }

    /**
     * Every setContentView overload notifies the listeners, so setting a layout again rebinds the
     * view fields and runs init again.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is an inherited field, bound together with this class's own views.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        startPlaceView = ((TextView) hasViews.internalFindViewById(R.id.startplace));
        endPlaceView = ((TextView) hasViews.internalFindViewById(R.id.endplace));
        startTimeView = ((TextView) hasViews.internalFindViewById(R.id.start_time));
        endTimeView = ((TextView) hasViews.internalFindViewById(R.id.end_time));
        View view = hasViews.internalFindViewById(R.id.goBack);
        // The back listener is attached only when the layout contains a goBack view.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackClick();
                }

            }
            );
        }
        // init runs last, after every field above has been bound.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    void showLocations(final List<LocationInfos> locationInfos) {
        // Posted with an empty id and no delay, so the parent's list update runs on the main
        // thread even when it is called from the background query.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LogisticsmsgActivity_.super.showLocations(locationInfos);
            }

        }
        , 0L);
    }

    @Override
    void queryLocations(final Locationres locationres) {
        // The task has an empty id and serial and no delay; any Throwable from the query is passed
        // to the default uncaught-exception handler so it is not lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    LogisticsmsgActivity_.super.queryLocations(locationres);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Builds the launch intent; the constructor used decides which object starts the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LogisticsmsgActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LogisticsmsgActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LogisticsmsgActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LogisticsmsgActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority, then a platform fragment, then an Activity
            // context. Any other context can only start the activity plainly, so the request code
            // goes unused there and no result comes back.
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
            // The returned starter is tied to the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
