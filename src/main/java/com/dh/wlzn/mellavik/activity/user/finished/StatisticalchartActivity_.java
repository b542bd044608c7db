/*
 * Subclass of StatisticalchartActivity that binds the layout's views and click handlers, supplies
 * extensionService, runs loadStatistics on a background thread and sends showStatistics back to
 * the UI thread. onCreate makes this instance's notifier current while init_ registers the
 * activity as a view listener and fills extensionService. It then restores the previous notifier
 * after super.onCreate and sets the layout. Setting the layout fires onViewChanged, which looks up
 * the views, attaches the listeners and calls init last, so init runs with the view fields already
 * filled. Other screens can open it through intent(...), whose builder chooses how to start it for
 * a result.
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
import com.dh.wlzn.mellavik.entity.user.DataStatistics;
import com.dh.wlzn.mellavik.service.userService.ExtensionService_;
import com.github.mikephil.charting.charts.PieChart;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StatisticalchartActivity_ extends StatisticalchartActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered while it is the current notifier; each setContentView
     * overload tells it the view tree changed, and that call reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this one is
        // swapped in first and the returned one is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring before setContentView leaves the outer notifier as it was; the instance field
        // still holds this activity's listener, so notification still works.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout here triggers onViewChanged, so the view fields and init() come
        // after super.onCreate has finished.
        setContentView(R.layout.activity_statisticalchart);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Filled before super.onCreate, so the parent's onCreate and the later init() can already
        // use the service.
        extensionService = ExtensionService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the view is set, so calling any of them again repeats
        // the lookup, rebinds the listeners and runs init() again.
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

    public static StatisticalchartActivity_.IntentBuilder_ intent(Context context) {
        return new StatisticalchartActivity_.IntentBuilder_(context);
    }

    public static StatisticalchartActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new StatisticalchartActivity_.IntentBuilder_(fragment);
    }

    public static StatisticalchartActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new StatisticalchartActivity_.IntentBuilder_(fragment);
    }

    @Override
    void showStatistics(final List<DataStatistics> statistics) {
        // Posts the parent's showStatistics to the UI thread with no delay and an empty id, so the
        // background load can hand its result straight to this method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StatisticalchartActivity_.super.showStatistics(statistics);
            }
        }, 0L);
    }

    @Override
    void loadStatistics() {
        // Runs the parent's loadStatistics as a background executor task with an empty id and
        // serial and no delay, so this call returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    StatisticalchartActivity_.super.loadStatistics();
                } catch (Throwable e) {
                    // A throw inside the task would otherwise stay on the executor thread; it is
                    // handed to the process-wide default uncaught exception handler instead.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields are declared in the parent; findViewById gives null for an id the layout
        // lacks.
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        pieChart = (PieChart) hasViews.internalFindViewById(R.id.mPieChart);
        View view_show_percentage = hasViews.internalFindViewById(R.id.btn_show_percentage);
        View view_show_type = hasViews.internalFindViewById(R.id.btn_show_type);
        View view_anim_y = hasViews.internalFindViewById(R.id.btn_anim_y);
        View view_anim_rotating = hasViews.internalFindViewById(R.id.btn_anim_rotating);
        View view_show_center_text = hasViews.internalFindViewById(R.id.btn_show_center_text);
        View view_goBackId = hasViews.internalFindViewById(R.id.goBack);
        // A listener is attached only if its view exists; the five option buttons share
        // onOptionClick and pass it the clicked view.
        if (view_show_percentage != null) {
            view_show_percentage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticalchartActivity_.this.onOptionClick(view);
                }
            });
        }
        if (view_show_type != null) {
            view_show_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticalchartActivity_.this.onOptionClick(view);
                }
            });
        }
        if (view_anim_y != null) {
            view_anim_y.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticalchartActivity_.this.onOptionClick(view);
                }
            });
        }
        if (view_anim_rotating != null) {
            view_anim_rotating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticalchartActivity_.this.onOptionClick(view);
                }
            });
        }
        if (view_show_center_text != null) {
            view_show_center_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticalchartActivity_.this.onOptionClick(view);
                }
            });
        }
        if (view_goBackId != null) {
            view_goBackId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticalchartActivity_.this.goBackClicked();
                }
            });
        }
        // Called after every field and listener has been set up.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T comes from the caller's assignment, so a mismatched view class fails
        // with ClassCastException there, not here.
        return (T) findViewById(id);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<StatisticalchartActivity_.IntentBuilder_> {

        /**
         * At most one of the two fragment fields is set, depending on which constructor ran; both
         * stay null for the Context constructor.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StatisticalchartActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context the intent is built with.
            super(fragment.getActivity(), StatisticalchartActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), StatisticalchartActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in this order: support fragment, platform fragment, an Activity
            // context, else plain startActivity, where no result comes back and requestCode goes
            // unused.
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
