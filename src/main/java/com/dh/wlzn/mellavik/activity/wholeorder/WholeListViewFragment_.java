/*
 * Subclass created in place of WholeListViewFragment: it moves loadOrders onto a background
 * executor and result onto the UI thread, keeps the inflated view for lookups, and calls init once
 * the view exists. Lifecycle order matters: onCreate registers this object for view-change events,
 * onViewCreated fires them, onViewChanged binds listView and runs init, and onDestroyView drops
 * the view references. Instances come from FragmentBuilder_.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.neworder.RequestWholeOrder;
import com.dh.wlzn.mellavik.view.XListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WholeListViewFragment_<V>
    extends WholeListViewFragment<V>
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static <V> FragmentBuilder_<V> builder() {
        return new FragmentBuilder_<V>();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void result(final List<V> result) {
        // Posts the base result to the main thread with no delay, so the worker thread can call it
        // directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WholeListViewFragment_.super.result(result);
            }
        }
        , 0L);
    }

    @Override
    void loadOrders(final RequestWholeOrder requestOrder, final String url) {
        // The base loadOrders runs on the executor's worker; any throwable goes to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WholeListViewFragment_.super.loadOrders(requestOrder, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ lands on this instance's notifier only while it is installed;
        // the previous notifier is restored afterwards.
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
        // Clearing listView makes result's null check skip results that arrive after the view is
        // gone.
        listView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // listView is bound before init, which dereferences it.
        listView = ((XListView) hasViews.internalFindViewById(R.id.xListView));
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_<V>
        extends FragmentBuilder<FragmentBuilder_<V> , WholeListViewFragment<V> >
    {


        @Override
        public WholeListViewFragment<V>  build() {
            WholeListViewFragment_<V>  fragment_ = new WholeListViewFragment_<V>();
            // The builder's arguments become the fragment's arguments bundle.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
