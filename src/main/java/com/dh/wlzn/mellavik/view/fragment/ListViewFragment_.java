/*
 * Supplies the threading and view lookup the base fragment depends on. loadCarList is moved onto
 * BackgroundExecutor and result is posted back to the UI thread, so the service call runs off the
 * main thread and list changes run on it. Once a view is created, the XListView is found by id and
 * init is called, so listView is set before any other base method uses it. FragmentBuilder_
 * creates instances of this subclass with the given arguments.
 */
package com.dh.wlzn.mellavik.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.view.XListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListViewFragment_<V> extends ListViewFragment<V> implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static <V> FragmentBuilder_<V> builder() {
        return new FragmentBuilder_<V>();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    void loadCarList(final CarListPage page, final String url) {
        // Any throwable from the load is passed to the default uncaught exception handler instead
        // of being lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ListViewFragment_.super.loadCarList(page, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when there is no content view
        // to search.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's own notifier is active only while init_ registers the fragment; the
        // previous notifier is restored afterwards.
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
        // Cleared only after super.onDestroyView has removed the pending handler callbacks that
        // use it.
        listView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

        // Runs after every onViewCreated, so init runs again for each new view.
        listView = ((XListView) hasViews.internalFindViewById(R.id.xListView));
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void result(final List<V> list) {
        // Posted with no delay, so the base result changes items and the adapter on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ListViewFragment_.super.result(list);
            }
        }, 0L);
    }

    public static class FragmentBuilder_<V> extends FragmentBuilder<FragmentBuilder_<V>, ListViewFragment<V>> {

        @Override
        public ListViewFragment<V> build() {
            ListViewFragment_<V> fragment_ = new ListViewFragment_<V>();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
