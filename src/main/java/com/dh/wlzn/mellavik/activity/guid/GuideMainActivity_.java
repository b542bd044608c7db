/*
 * Subclass of GuideMainActivity that binds its views. onCreate runs the base onCreate under this
 * instance's own view-change notifier. Setting the guide_main layout then fires onViewChanged,
 * which looks up the title and image views and calls init(). The static intent methods return an
 * IntentBuilder_ aimed at this subclass, so callers start GuideMainActivity_ to get that binding.
 */
package com.dh.wlzn.mellavik.activity.guid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideMainActivity_ extends GuideMainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity registers itself on this notifier during onCreate, and every setContentView
     * overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GuideMainActivity_()
    {
    }

    /**
     * Registers on whichever notifier is current; onCreate makes that onViewChangedNotifier_
     * first, so the registration lands on this instance.
     */
    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment)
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

    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    public void onCreate(Bundle bundle)
    {
        // Swaps in this instance's notifier around init_ and the base onCreate, then puts the
        // previous one back, so the registration is tied to this activity only.
        OnViewChangedNotifier notifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(notifier);
        // Setting the layout last makes onViewChanged, and so init(), run after the base onCreate
        // has finished.
        setContentView(R.layout.guide_main);
    }

    public void onViewChanged(HasViews hasviews)
    {
        // Both fields are assigned before init(), so init can use title and guidemain.
        title = (TextView)hasviews.internalFindViewById(R.id.title);
        guidemain = (ImageView)hasviews.internalFindViewById(R.id.guidemain);
        init();
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(android.app.Fragment fragment)
        {
            super(fragment.getActivity(), com.dh.wlzn.mellavik.activity.guid.GuideMainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context)
        {
            super(context, com.dh.wlzn.mellavik.activity.guid.GuideMainActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), com.dh.wlzn.mellavik.activity.guid.GuideMainActivity_.class);
            fragmentSupport_ = fragment;
        }

        public PostActivityStarter startForResult(int i)
        {
            // Tries the most specific caller first: support fragment, then platform fragment, then
            // an Activity context. A plain Context cannot receive a result, so it only starts the
            // activity and the request code goes unused.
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

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;
    }
}
