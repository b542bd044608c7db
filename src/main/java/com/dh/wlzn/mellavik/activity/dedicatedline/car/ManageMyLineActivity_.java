/*
 * Wires the line-management activity. onCreate registers the activity with its own notifier and
 * supplies dedicatedlineService, then sets the manage_myline layout. Setting the layout fires
 * onViewChanged, which binds four text views, hooks the back view and calls init. loadLines runs
 * its superclass body on a background task and showLines posts its body to the main thread, so a
 * load started on one thread can hand its list to the other. The static intent methods start the
 * activity from a context, a framework fragment or a support fragment.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.car;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.dedicatedline.Dedicatedline;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.goodsService.DedicatedlineService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManageMyLineActivity_
    extends ManageMyLineActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so init_ registers the activity on it; the old
        // notifier comes back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate and after the notifier is restored, so onViewChanged, and with
        // it init, runs only once the superclass onCreate has finished and the layout exists.
        setContentView(R.layout.manage_myline);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dedicatedlineService = DedicatedlineService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant rebinds the fields and calls init again, so replacing the
        // content view repeats the whole setup.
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
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.titleText));
        emptyText = ((TextView) hasViews.internalFindViewById(R.id.emptyText));
        countText = ((TextView) hasViews.internalFindViewById(R.id.countText));
        {
            View view = hasViews.internalFindViewById(R.id.goBack);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ManageMyLineActivity_.this.onBackClicked();
                    }

                }
                );
            }
        }
        // Runs after the text fields and the back listener are bound.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the whole window with findViewById. The unchecked cast fails only at the
        // caller's cast when a field type does not match.
        return ((T) findViewById(id));
    }

    public static ManageMyLineActivity_.IntentBuilder_ intent(Context context) {
        return new ManageMyLineActivity_.IntentBuilder_(context);
    }

    public static ManageMyLineActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ManageMyLineActivity_.IntentBuilder_(fragment);
    }

    public static ManageMyLineActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ManageMyLineActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    void showLines(final List<Dedicatedline> listData) {
        // Posts the list to the main thread; the caller returns before the superclass body runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ManageMyLineActivity_.super.showLines(listData);
            }

        }
        , 0L);
    }

    @Override
    void loadLines(final BasePage pageInfo) {
        // Runs the load on a worker thread with no cancel key or ordering; failures go to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ManageMyLineActivity_.super.loadLines(pageInfo);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ManageMyLineActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ManageMyLineActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment must be attached when the
            // builder is created.
            super(fragment.getActivity(), ManageMyLineActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ManageMyLineActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context.
            // Only a non-Activity context falls back to startActivity, which delivers no result
            // for requestCode.
            if (fragmentSupport_!= null) {
                // This path passes only the intent and the request code, so lastOptions is not
                // applied here.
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
