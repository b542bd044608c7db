/*
 * Subclass of SlideSelectArea that binds its annotated views and runs init once the layout is set,
 * plus an IntentBuilder_ for starting it. onCreate installs onViewChangedNotifier_ as the current
 * notifier, registers this activity with it, runs the base onCreate and restores the previous
 * notifier. setContentView then fires notifyViewChanged, which reaches onViewChanged; that method
 * looks up title, slideTitle and confirmView before init reads them.
 */
package com.dh.wlzn.mellavik.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SlideSelectArea_ extends SlideSelectArea implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this activity's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after super.onCreate, is what triggers view binding and init.
        setContentView(R.layout.activity_slide_choose_area);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies, so setting a layout again rebinds the views and runs
     * init again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static SlideSelectArea_.IntentBuilder_ intent(Context context) {
        return new SlideSelectArea_.IntentBuilder_(context);
    }

    public static SlideSelectArea_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SlideSelectArea_.IntentBuilder_(supportFragment);
    }

    public static SlideSelectArea_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SlideSelectArea_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        slideTitle = ((RelativeLayout) hasViews.internalFindViewById(R.id.slide_title));
        confirmView = ((TextView) hasViews.internalFindViewById(R.id.qued));
        // init runs only after the three fields are set, since it uses confirmView and title
        // straight away.
        init();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; asking for the wrong view type fails with ClassCastException
        // where the result is used.
        return (T) findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;

        private Fragment fragment_;


        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SlideSelectArea_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, SlideSelectArea_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SlideSelectArea_.class);
            fragment_ = fragment;
        }

        /**
         * Chooses the launcher in order: support Fragment, platform Fragment, then an Activity
         * context through ActivityCompat; a plain Context only gets startActivity, so requestCode
         * is dropped and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
