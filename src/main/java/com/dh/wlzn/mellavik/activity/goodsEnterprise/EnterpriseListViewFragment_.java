/*
 * Builds a concrete EnterpriseListViewFragment that binds its views, moves work between threads
 * and can be created through a builder. onCreate installs this instance's notifier just long
 * enough for init_ to register the fragment as a listener. Once the view exists, onViewCreated
 * fires that notifier, which calls onViewChanged; that method looks up xListView and then runs the
 * inherited init(). loadEnterprises runs the inherited loader on a background pool, and result
 * hands the loaded list to the inherited result() on the UI thread.
 */
package com.dh.wlzn.mellavik.activity.goodsEnterprise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.view.XListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EnterpriseListViewFragment_<V> extends com.dh.wlzn.mellavik.activity.goodsEnterprise.EnterpriseListViewFragment<V> implements HasViews, OnViewChangedListener {

    /**
     * Root view returned by the inherited onCreateView; it is null before creation and after
     * onDestroyView, and internalFindViewById relies on that.
     */
    private View contentView_;

    /**
     * Per-instance notifier; only listeners registered while it is installed in onCreate hear the
     * notifyViewChanged call in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Entry point for creating the fragment; build() in the returned builder attaches any
     * arguments set on it.
     */
    public static <V> FragmentBuilder_<V> builder() {
        return new FragmentBuilder_<V>();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing here, after super.onViewCreated, means onViewChanged runs once the content view
        // is in place, so its xListView lookup can find the widget.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Covers lookups made before onCreateView or after onDestroyView, when no view hierarchy
        // is held.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one, so
        // registerOnViewChangedListener in init_ attaches to it; the previous notifier is put back
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both references are dropped together so the destroyed hierarchy is not kept alive; the
        // next onViewCreated rebinds xListView.
        contentView_ = null;
        xListView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Resolved through contentView_; if the layout has no such id, xListView is null and
        // init() still runs.
        xListView = ((XListView) hasViews.internalFindViewById(com.dh.wlzn.R.id.xListView));
        init();
    }

    @Override
    void loadEnterprises(final BasePage page, final String url) {
        // The inherited loader runs at once on a background pool thread rather than on the
        // caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    EnterpriseListViewFragment_.super.loadEnterprises(page, url);
                } catch (Throwable e) {
                    // Any failure is passed to the default uncaught-exception handler so that it
                    // is not silently lost on the pool thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void result(final List<V> list) {
        // The inherited result() runs on the UI thread, because results arrive from the background
        // load.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EnterpriseListViewFragment_.super.result(list);
            }
        }, 0);
    }

    public static class FragmentBuilder_<V>
            extends FragmentBuilder<com.dh.wlzn.mellavik.activity.goodsEnterprise.EnterpriseListViewFragment_.FragmentBuilder_<V>, com.dh.wlzn.mellavik.activity.goodsEnterprise.EnterpriseListViewFragment<V>> {


        @Override
        public com.dh.wlzn.mellavik.activity.goodsEnterprise.EnterpriseListViewFragment<V> build() {
            // Always returns the concrete subclass, with the builder's argument bundle set before
            // it is handed back.
            EnterpriseListViewFragment_<V> fragment_ = new EnterpriseListViewFragment_<V>();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
