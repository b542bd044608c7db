/*
 * Extends BNMainActivity so that onCreate installs a view-change notifier and then sets the
 * navigation layout. That setContentView call fires onViewChanged, which binds the title and calls
 * init(). The nested IntentBuilder_ creates intents that open this subclass from a Context, a
 * platform Fragment or a support Fragment.
 */
package com.dh.wlzn.mellavik.activity.moreservices;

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

public final class BNMainActivity_ extends BNMainActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs while onViewChangedNotifier_ is the current notifier, so this registration lands in it.
     */
    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The previous notifier is restored after super.onCreate; the following setContentView
        // notifies onViewChangedNotifier_, which triggers onViewChanged.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        setContentView(R.layout.activity_navigation);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // Only the title is bound here; init() then looks up its own views with findViewById,
        // which works because the layout is already set.
        title = (TextView)hasviews.internalFindViewById(R.id.title);
        init();
    }

    /**
     * All three overloads notify after the superclass call, so the views exist when onViewChanged
     * runs.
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
            // A support Fragment takes precedence, then a platform Fragment, then an Activity
            // context; a non-Activity context falls back to startActivity and gets no result.
            if (fragmentSupport_ != null)
                fragmentSupport_.startActivityForResult(intent, i);
            else
            if (fragment_ != null)
                fragment_.startActivityForResult(intent, i, lastOptions);
            else
            if (context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity) context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, com.dh.wlzn.mellavik.activity.moreservices.BNMainActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context, so the fragment must be attached; the
         * fragment is kept so the start goes through it.
         */
        public IntentBuilder_(Fragment fragment1)
        {
            super(fragment1.getActivity(), com.dh.wlzn.mellavik.activity.moreservices.BNMainActivity_.class);
            fragment_ = fragment1;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), com.dh.wlzn.mellavik.activity.moreservices.BNMainActivity_.class);
            fragmentSupport_ = fragment1;
        }
    }

}
