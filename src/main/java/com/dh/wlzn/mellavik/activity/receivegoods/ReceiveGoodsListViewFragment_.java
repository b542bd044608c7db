/*
 * Extends the list fragment to bind its views and to run its loading on the right threads. After
 * onViewCreated, the notifier calls onViewChanged, which finds the list view in the stored root
 * view and then calls init. loadList is moved onto a background executor and result onto the UI
 * thread, so the fetch stays off the main thread while list updates happen on it.
 */
package com.dh.wlzn.mellavik.activity.receivegoods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.receiveGoods.ReceiveListPage;
import com.dh.wlzn.mellavik.view.XListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiveGoodsListViewFragment_<V> extends ReceiveGoodsListViewFragment<V> implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * Returns a builder whose build creates this subclass and attaches the collected arguments.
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
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Drops the view references once the view is destroyed; listView is bound again on the
        // next onViewChanged.
        listView = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ registers, the static notifier is swapped for this fragment's own, so the
        // listener lands there; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the list view before init, which uses it straight away.
        listView = ((XListView) hasViews.internalFindViewById(R.id.xListView));
        init();
    }

    @Override
    void loadList(final ReceiveListPage page, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // Any throwable from the fetch is passed to the thread's default uncaught
                    // handler instead of being dropped in the executor.
                    ReceiveGoodsListViewFragment_.super.loadList(page, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void result(final List<V> result) {
        // Posted with no delay, so result runs on the UI thread once the background fetch has
        // finished.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ReceiveGoodsListViewFragment_.super.result(result);
            }
        }
                , 0L);
    }

    public static class FragmentBuilder_<V> extends FragmentBuilder<ReceiveGoodsListViewFragment_.FragmentBuilder_<V>, ReceiveGoodsListViewFragment<V>> {


        @Override
        public ReceiveGoodsListViewFragment<V> build() {
            ReceiveGoodsListViewFragment_<V> fragment_ = new ReceiveGoodsListViewFragment_<V>();
            fragment_.setArguments(args);
            return (fragment_);
        }
    }
}
