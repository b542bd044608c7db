/*
 * Subclass of StatisticalchartListActivity that looks up the header, the six statistic rows and
 * the back button, attaches their click handlers and then calls init. onCreate makes its own
 * notifier current while init_ registers the activity as a listener, restores the previous
 * notifier after super.onCreate, then sets the layout, which fires onViewChanged. The nested
 * builder lets other screens open the menu from a Context or from either kind of fragment.
 */
package com.dh.wlzn.mellavik.activity.user.finished;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StatisticalchartListActivity_ extends StatisticalchartListActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered in init_; the setContentView overloads notify it after the
     * view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to the current notifier, so this instance's notifier is made
        // current first and the old one is kept.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored before inflating; the instance field keeps the listener, so the notification
        // still reaches onViewChanged.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what binds the fields and calls init.
        setContentView(R.layout.activity_statisticalchart_list);
    }

    private void init_(Bundle savedInstanceState) {
        // No service or extras are injected here; registering the listener is the only setup
        // before super.onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call repeats the lookup, rebinds the listeners and calls init
        // again.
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

    public static StatisticalchartListActivity_.IntentBuilder_ intent(Context context) {
        return new StatisticalchartListActivity_.IntentBuilder_(context);
    }

    public static StatisticalchartListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new StatisticalchartListActivity_.IntentBuilder_(fragment);
    }

    public static StatisticalchartListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new StatisticalchartListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is declared in a parent class; an id missing from the layout leaves its field
        // null.
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        waybillCountText = (TextView) hasViews.internalFindViewById(R.id.TruckWaybillCount);
        startPlaceCountText = (TextView) hasViews.internalFindViewById(R.id.GoodsStartPlaceCount);
        endPlaceCountText = (TextView) hasViews.internalFindViewById(R.id.GoodsEndPlaceCount);
        truckTypeCountText = (TextView) hasViews.internalFindViewById(R.id.TruckTypeCount);
        truckAreaCountText = (TextView) hasViews.internalFindViewById(R.id.TruckAreaCount);
        truckRatioCountText = (TextView) hasViews.internalFindViewById(R.id.TruckRatioCount);
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // A null row gets no listener, so onStatisticClick is reached only through rows that
        // exist, and the field it reads for the clicked id is that same non-null view.
        if (waybillCountText != null) {
            waybillCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticalchartListActivity_.this.onStatisticClick(view);
                }
            });
        }
        if (startPlaceCountText != null) {
            startPlaceCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticalchartListActivity_.this.onStatisticClick(view);
                }
            });
        }
        if (endPlaceCountText != null) {
            endPlaceCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticalchartListActivity_.this.onStatisticClick(view);
                }
            });
        }
        if (truckTypeCountText != null) {
            truckTypeCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticalchartListActivity_.this.onStatisticClick(view);
                }
            });
        }
        if (truckAreaCountText != null) {
            truckAreaCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticalchartListActivity_.this.onStatisticClick(view);
                }
            });
        }
        if (truckRatioCountText != null) {
            truckRatioCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticalchartListActivity_.this.onStatisticClick(view);
                }
            });
        }
        if (view_goBack != null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticalchartListActivity_.this.onBackClick();
                }
            });
        }
        // Runs after all fields and listeners are set, so init sees the bound views.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong view type fails at the caller's assignment.
        return (T) findViewById(id);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<StatisticalchartListActivity_.IntentBuilder_> {

        /**
         * Only the field matching the constructor used is set; a builder made from a Context has
         * both null.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StatisticalchartListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context.
            super(fragment.getActivity(), StatisticalchartListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), StatisticalchartListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order: support fragment, then platform fragment, then an Activity context; a
            // non-Activity context falls back to startActivity, which gives no result, so
            // requestCode is ignored on that path.
            if (fragmentSupport_ != null) {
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
            // Returned for further calls after the launch, built on the same context.
            return new PostActivityStarter(context);
        }

    }

}
