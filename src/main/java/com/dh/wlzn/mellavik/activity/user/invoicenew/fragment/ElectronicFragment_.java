/*
 * Subclass of ElectronicFragment that supplies its view, binds views and clicks, and offers a
 * builder. onCreate registers this fragment on its own notifier, and onCreateView keeps the root
 * view in contentView_, inflating invoice_electronicfragment when the superclass returns none.
 * onViewCreated then fires the notifier, so onViewChanged looks views up inside contentView_,
 * attaches both click handlers and calls initViews. onDestroyView drops the view references so
 * they are found afresh on the next view creation.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ElectronicFragment_ extends ElectronicFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;

    /**
     * Fired only from onViewCreated, once contentView_ has been set by onCreateView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Returns a new builder each call; build wraps its args into a fresh fragment instance.
     */
    public static FragmentBuilder_ builder() {

        return new FragmentBuilder_();

    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so bindings then find nothing
        // and attach no listeners.
        return ((contentView_ == null) ? null : ((T) contentView_.findViewById(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ targets it, then restores
        // the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base Fragment.onCreateView returns null, so unless the superclass overrides it the
        // layout below is inflated; attachToRoot is false because the framework attaches the
        // returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.invoice_electronicfragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after contentView_ exists, so internalFindViewById can resolve ids here.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        // Clears the root and the bound layout so no destroyed view is held; the next onCreateView
        // and onViewCreated rebind them.
        super.onDestroyView();contentView_ = null;
        invoiceMore = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id is looked up and wired only if present, so a layout without one of them just
        // leaves that click inactive.
        invoiceMore = ((LinearLayout) hasViews.internalFindViewById(R.id.invoice_more));
        View view_Explain = hasViews.internalFindViewById(R.id.Explain);
        if (invoiceMore!= null) {
            invoiceMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openMoreInfo();
                }

            }
            );
        }
        if (view_Explain!= null) {
            view_Explain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openInvoiceMsgInfo();
                }

            }
            );
        }
        // Called last, after both listeners are attached.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ElectronicFragment_.FragmentBuilder_, ElectronicFragment>
    {


        @Override
        public ElectronicFragment build() {
            // Copies the builder's args into the new instance through setArguments.
            ElectronicFragment_ fragment_ = new ElectronicFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
