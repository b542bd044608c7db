/*
 * Extends MapActivity to wire up its views, services and threading. onCreate installs a
 * view-change notifier and fills the goods and car service fields, then sets the map layout.
 * Setting the layout fires onViewChanged, which binds the views, attaches click handlers and calls
 * init(). loadNearbyData runs the superclass version on a background executor, and showMarkers
 * posts the superclass version to the UI thread. The nested IntentBuilder_ builds intents that
 * open this subclass from a Context, a platform Fragment or a support Fragment.
 */
package com.dh.wlzn.mellavik.activity.map;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.service.carService.CarService_;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapActivity_ extends MapActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered in init_; each setContentView overload notifies it, so
     * views are bound only after a layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs while onViewChangedNotifier_ is the current notifier, so the static register call adds
     * this activity to it; the services are filled before super.onCreate runs.
     */
    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        goodsService = GoodsService_.getInstance_(this);
        carService = CarService_.getInstance_(this);
    }

    /**
     * Each intent overload targets this subclass rather than MapActivity, so the wiring here runs
     * when the screen opens.
     */
    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    /**
     * Delegates to the superclass loader on a background thread with zero delay; any throwable is
     * passed to the default uncaught-exception handler rather than lost inside the executor.
     */
    @Override
    void loadNearbyData(final double latitude, final double longitude)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute()
            {
                try
                {
                    MapActivity_.super.loadNearbyData(latitude, longitude);
                } catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Posts the superclass marker drawing to the UI thread with zero delay, so this can be called
     * from any thread.
     */
    @Override
    void showMarkers()
    {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                MapActivity_.super.showMarkers();
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Swaps in this activity's notifier around init_ and super.onCreate, then restores the
        // previous one; the layout is set after the restore, and that call is what triggers
        // onViewChanged.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        setContentView(R.layout.activity_map);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // A lookup returns null when the layout lacks the id, so each listener below is attached
        // only to a non-null view, and init() runs last, after all fields are bound.
        title = (TextView)hasviews.internalFindViewById(R.id.title);
        showAllButton = (Button)hasviews.internalFindViewById(R.id.goods);
        showGoodsButton = (Button)hasviews.internalFindViewById(R.id.car);
        showCarButton = (Button)hasviews.internalFindViewById(R.id.all);
        mapView = (MapView)hasviews.internalFindViewById(R.id.bmapView);
        Object obj = hasviews.internalFindViewById(R.id.goBack);
        if(obj != null)
            ((View) (obj)).setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onBackClicked();
                }
            });
        if(showAllButton != null)
            showAllButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onGoodsButtonClick();
                }
            });
        if(showGoodsButton != null)
            showGoodsButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onCarButtonClick();
                }
            });
        if(showCarButton != null)
            showCarButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onAllButtonClick();
                }
            });
        init();
    }

    /**
     * Every overload notifies after the superclass call, so onViewChanged sees the inflated views.
     */
    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Precedence is support Fragment, then platform Fragment, then an Activity context; a
            // plain Context can only call startActivity, so no result comes back in that case.
            if(fragmentSupport_ != null)
                fragmentSupport_.startActivityForResult(intent, i);
            else
            if(fragment_ != null)
                fragment_.startActivityForResult(intent, i, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, com.dh.wlzn.mellavik.activity.map.MapActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context and keeps the fragment so the start
         * goes through it; the fragment must already be attached.
         */
        public IntentBuilder_(Fragment fragment1)
        {
            super(fragment1.getActivity(), com.dh.wlzn.mellavik.activity.map.MapActivity_.class);
            fragment_ = fragment1;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), com.dh.wlzn.mellavik.activity.map.MapActivity_.class);
            fragmentSupport_ = fragment1;
        }
    }

}
