/*
 * Subclass of DriverMainactivity that binds its views and click handlers, and offers an intent
 * builder for starting it. onCreate registers this object with its own view-change notifier and
 * then sets the layout. Each setContentView variant fires that notifier, which calls
 * onViewChanged. onViewChanged looks up the title, the add button and the back view, attaches
 * their clicks to openAddDriver and goBackClicked, and then runs init. Other code starts the
 * screen through intent(...), with a context, a fragment or a support fragment as the starter.
 */
package com.dh.wlzn.mellavik.activity.user.driver;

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

public final class DriverMainactivity_ extends DriverMainactivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the registration in init_ lands on
        // it. The previous notifier is put back after super.onCreate, so later registrations
        // elsewhere go to their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored. The call fires onViewChanged, so init
        // runs only once the views exist.
        setContentView(R.layout.activity_mydriver);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Because this fires onViewChanged, any later call that sets content binds the views again
        // and runs init again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DriverMainactivity_.IntentBuilder_ intent(Context context) {
        return new DriverMainactivity_.IntentBuilder_(context);
    }

    public static DriverMainactivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DriverMainactivity_.IntentBuilder_(fragment);
    }

    public static DriverMainactivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DriverMainactivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        addButton = ((TextView) hasViews.internalFindViewById(R.id.qued));
        View view_goback = hasViews.internalFindViewById(R.id.goBack);
        // Each view is optional: a layout without one of these ids just gets no click handler for
        // it.
        if (addButton!= null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DriverMainactivity_.this.openAddDriver();
                }
            });
        }
        if (view_goback!= null) {
            view_goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DriverMainactivity_.this.goBackClicked();
                }
            });
        }
        // Called last, so init sees addButton and title already assigned.
        init();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong view type fails only where the caller uses the result as
        // that type.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DriverMainactivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, DriverMainactivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DriverMainactivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DriverMainactivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, so the result goes back to the
         * fragment that started it. With neither fragment, an Activity context receives the
         * result, and any other context only starts the activity, with no result delivered.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
