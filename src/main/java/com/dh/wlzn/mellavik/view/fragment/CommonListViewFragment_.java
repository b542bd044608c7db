/*
 * Wires CommonListViewFragment into view-change notification. onCreate installs this fragment's
 * notifier while init_ registers the fragment on it, then restores the previous notifier.
 * onCreateView keeps the inflated root, and onViewCreated fires the notifier, which calls
 * onViewChanged to look up listView in that root and run init. onDestroyView drops the view
 * references. builder returns a FragmentBuilder_ whose build creates the fragment and applies the
 * collected arguments.
 */
package com.dh.wlzn.mellavik.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.view.XListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommonListViewFragment_<V>
    extends CommonListViewFragment<V>
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static <V> CommonListViewFragment_.FragmentBuilder_<V> builder() {
        return new CommonListViewFragment_.FragmentBuilder_<V>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on whichever notifier is current, so this fragment's notifier must be
        // installed before it and the previous one put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Drops the old view; the next onViewCreated finds it again and init rebuilds lists and
        // the adapter.
        listView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((XListView) hasViews.internalFindViewById(R.id.xListView));
        // Runs on every view creation, so the list contents and adapter are reset each time the
        // view is recreated.
        init();
    }

    public static class FragmentBuilder_<V>
        extends FragmentBuilder<CommonListViewFragment_.FragmentBuilder_<V>, CommonListViewFragment<V>>
    {


        @Override
        public CommonListViewFragment<V> build() {
            CommonListViewFragment_<V> fragment_ = new CommonListViewFragment_<V>();
            // args holds whatever was set through the builder before build was called.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
