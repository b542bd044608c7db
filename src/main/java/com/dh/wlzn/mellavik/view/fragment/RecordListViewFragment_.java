/*
 * Finds the XListView by id once the view exists and then runs init. This puts listView and the
 * click and pull listeners in place before showListView, setCity or resetList is called. The
 * notifier swap in onCreate registers this fragment for that callback. FragmentBuilder_ creates
 * instances of this subclass with the supplied arguments.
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

public final class RecordListViewFragment_<V> extends RecordListViewFragment<V> implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static <V> FragmentBuilder_<V> builder() {
        return new FragmentBuilder_<V>();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null when there is no content view, that is before onCreateView or after onDestroyView.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens under this fragment's own notifier, which is swapped back out
        // afterwards.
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
        // Dropped along with the view; onViewChanged looks it up again when a new view is created.
        listView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

        listView = ((XListView) hasViews.internalFindViewById(R.id.xListView));
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds listView and runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_<V> extends FragmentBuilder<FragmentBuilder_<V>, RecordListViewFragment<V>> {

        @Override
        public RecordListViewFragment<V> build() {
            RecordListViewFragment_<V> fragment_ = new RecordListViewFragment_<V>();
            // Arguments collected by the builder are attached before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
