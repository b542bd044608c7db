/*
 * Concrete subclass of ChildorderlistActivity that does its view wiring at runtime. onCreate
 * registers the activity with its own OnViewChangedNotifier and then sets the layout. Each
 * setContentView overload notifies that notifier, which calls onViewChanged to bind the title,
 * attach the back handler and run init. The nested IntentBuilder_ starts this class from a
 * Context, a support Fragment or a platform Fragment.
 */
package com.dh.wlzn.mellavik.activity.user.child.detail;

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

public final class ChildorderlistActivity_ extends ChildorderlistActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The notifier has to exist before onCreate installs it as the current one.
     */
    public ChildorderlistActivity_()
    {
        onViewChangedNotifier_ = new OnViewChangedNotifier();
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    /**
     * Registers with whichever notifier is current, which onCreate has just made this instance's
     * own.
     */
    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment)
    {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return (T)findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // This instance's notifier is current only while init_ and super.onCreate run, so
        // registration lands on it. The previous notifier is then put back.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last; the overridden setContentView notifies, so init runs only after
        // the views exist.
        setContentView(R.layout.activity_childorderlist);
    }

    public void onViewChanged(HasViews hasViews)
    {
        // title is inherited from the base activity and is bound here, before init calls setTitle.
        title = (TextView)hasViews.internalFindViewById(R.id.title);
        View view = hasViews.internalFindViewById(R.id.goBack);
        // The back handler is attached only when the layout contains a goBack view.
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onBackClick();
                }

            }
);
        // Every setContentView overload notifies the registered listener, so each later call runs
        // init again.
        init();
    }

    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private final OnViewChangedNotifier onViewChangedNotifier_;

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Starts for a result through the most specific source it was built with: support fragment
         * first, then platform fragment, then an Activity context. Otherwise it falls back to
         * plain startActivity, which ignores requestCode.
         */
        public PostActivityStarter startForResult(int requestCode)
        {
            if(fragmentSupport_ != null)
                fragmentSupport_.startActivityForResult(intent, requestCode);
            else
            if(fragment_ != null)
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            // Returned so the caller can chain further calls on the same context.
            return new PostActivityStarter(context);
        }

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        /**
         * The fragment's host activity becomes the builder's context, and the fragment is kept for
         * startForResult.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), ChildorderlistActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Same as above for a platform Fragment, stored in the other field so startForResult can
         * tell the two apart.
         */
        public IntentBuilder_(Fragment fragment)
        {
            super(fragment.getActivity(), ChildorderlistActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context)
        {
            super(context, ChildorderlistActivity_.class);
        }
    }

}
