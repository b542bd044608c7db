/*
 * A final subclass of PaEnterpriseFragment that keeps the inflated content view so views can be
 * looked up through it. It swaps in its own view-change notifier during onCreate and notifies
 * listeners once the view exists. A nested builder creates instances with arguments attached.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.patruck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaEnterpriseFragment_
    extends PaEnterpriseFragment
    implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static PaEnterpriseFragment_.FragmentBuilder_ builder() {
        return new PaEnterpriseFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView runs or after onDestroyView clears the view.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so the swap lasts only for this
        // instance's creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are told only after the superclass has finished handling the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PaEnterpriseFragment_.FragmentBuilder_, PaEnterpriseFragment>
    {


        @Override
        public PaEnterpriseFragment build() {
            PaEnterpriseFragment_ fragment_ = new PaEnterpriseFragment_();
            // Arguments collected by the builder are set before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
