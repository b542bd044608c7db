/*
 * Subclass of RegistSuccessActivity that binds the success screen's views and click handlers and
 * builds intents that open it. onCreate installs this class's own OnViewChangedNotifier and
 * registers the activity as its listener. It then lets the parent run onCreate and sets the
 * register_success layout. Each setContentView call fires onViewChanged, which looks up the title
 * and the three buttons, attaches their clicks and finally calls the parent's init().
 * IntentBuilder_ starts the activity from an activity context or from either fragment type.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegistSuccessActivity_ extends RegistSuccessActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier; each setContentView overload fires it, so view binding runs again
     * whenever the content view is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RegistSuccessActivity_()
    {
    }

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
        // The instance notifier is made current only while init_ and the parent onCreate run, so
        // the listener registered in init_ lands on it; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier notifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(notifier);
        // Setting the layout last fires onViewChanged, so the title field is filled and init()
        // runs only after the parent's onCreate has finished.
        setContentView(R.layout.register_success);
    }

    /**
     * Receives the view holder from the notifier; assigns the parent's title field and hooks the
     * three buttons to onBackClick, openAuthCar and openMain.
     */
    public void onViewChanged(HasViews hasviews)
    {
        title = (TextView)hasviews.internalFindViewById(R.id.title);
        android.view.View view = hasviews.internalFindViewById(R.id.goBack);
        android.view.View view1 = hasviews.internalFindViewById(R.id.goauthentication);
        android.view.View view2 = hasviews.internalFindViewById(R.id.goguangguang);
        // A button missing from the layout is skipped rather than failing, and its click action is
        // simply never bound.
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view3)
                {
                    onBackClick();
                }
            });
        if(view1 != null)
            view1.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view3)
                {
                    openAuthCar();
                }
            });
        if(view2 != null)
            view2.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view3)
                {
                    openMain();
                }
            });
        // Called after all lookups and listeners are in place, so init() can rely on title being
        // assigned when the layout contains it.
        init();
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        // Notifying after super.setContentView means the lookups in onViewChanged see the new
        // hierarchy.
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

    /**
     * Fluent builder for an intent aimed at this activity; it keeps whichever fragment it was
     * built from so results return to that fragment.
     */
    public static class IntentBuilder_ extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(android.app.Fragment fragment)
        {
            // The fragment's host activity serves as the context, so the fragment must already be
            // attached when the builder is created.
            super(fragment.getActivity(), com.dh.wlzn.mellavik.activity.user.RegistSuccessActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context)
        {
            super(context, com.dh.wlzn.mellavik.activity.user.RegistSuccessActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), com.dh.wlzn.mellavik.activity.user.RegistSuccessActivity_.class);
            fragmentSupport_ = fragment;
        }

        public PostActivityStarter startForResult(int i)
        {
            // Preference order: support fragment, then framework fragment, then an Activity
            // context; a plain context cannot receive a result, so it falls back to startActivity
            // and the request code is not used.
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
            // The returned starter wraps the same context, letting the caller chain actions after
            // the launch.
            return new PostActivityStarter(context);
        }

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;
    }
}
