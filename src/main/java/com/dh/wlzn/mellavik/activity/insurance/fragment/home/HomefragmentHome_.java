/*
 * Subclass of HomefragmentHome that keeps the inflated root view, so internalFindViewById searches
 * only this fragment's views, and tells registered listeners when that view exists. onCreate
 * installs its own OnViewChangedNotifier as the current one around init_ and the superclass call,
 * then restores the previous one. FragmentBuilder_ creates instances carrying the collected
 * arguments.
 */
package com.dh.wlzn.mellavik.activity.insurance.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomefragmentHome_ extends HomefragmentHome
    implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomefragmentHome_()
    {
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    private void init_(Bundle bundle)
    {
    }

    /**
     * Returns null before onCreateView and after onDestroyView. The cast is unchecked, so a wrong
     * T fails only where the caller uses the result.
     */
    public <T extends View> T internalFindViewById(int i)
    {
        if(contentView_ == null)
            return null;
        else
            return (T) contentView_.findViewById(i);
    }

    public void onCreate(Bundle bundle)
    {
        // With the notifier swapped first, anything registered during init_ or super.onCreate goes
        // to this fragment's notifier; restoring it afterwards leaves the shared current notifier
        // as it was.
        org.androidannotations.api.view.OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        return contentView_;
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // Cleared so lookups made after the view is gone return null rather than stale views.
        contentView_ = null;
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HomefragmentHome>
    {

        /**
         * Builds the subclass rather than HomefragmentHome, so callers get the view tracking; args
         * is the bundle gathered through the FragmentBuilder base.
         */
        public HomefragmentHome build()
        {
            HomefragmentHome_ homefragmenthome_ = new HomefragmentHome_();
            homefragmenthome_.setArguments(args);
            return homefragmenthome_;
        }

        public FragmentBuilder_()
        {
        }
    }

}
