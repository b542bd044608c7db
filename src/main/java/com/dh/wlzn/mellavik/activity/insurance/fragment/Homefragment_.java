/*
 * Subclass of Homefragment wired for AndroidAnnotations: it keeps the fragment's root view,
 * announces it to registered listeners once it exists, and offers a nested builder that creates an
 * instance with arguments.
 */
package com.dh.wlzn.mellavik.activity.insurance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Homefragment_ extends Homefragment
        implements HasViews {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this fragment's own while init_ and the parent's
        // onCreate run, so anything that registers for view-change callbacks in that window
        // attaches here; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            android.view.ViewGroup container,
            Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fires only after the view exists, so listeners can resolve views through
        // internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and again after onDestroyView has cleared the
        // root view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference keeps the fragment from holding a destroyed view hierarchy.
        contentView_ = null;
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, Homefragment> {

        @Override
        public Homefragment build() {
            // Builds the subclass, not the plain Homefragment, and passes along the builder's args
            // bundle.
            Homefragment_ fragment_ = new Homefragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
