/*
 * Carries out the annotations of BiddingGoodsListViewFragment. It keeps the root view from
 * onCreateView, and onViewCreated fires onViewChanged, which binds listView and then calls init.
 * loadGoodsList and result are overridden to run the base code on a background executor and on the
 * UI thread. onDestroyView drops the view references, so lookups return null and a late result
 * exits early. FragmentBuilder_ creates instances carrying its arguments.
 */
package com.dh.wlzn.mellavik.activity.bidding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.view.XListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BiddingGoodsListViewFragment_<V>
        extends BiddingGoodsListViewFragment<V>
        implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration in init_ land on it; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so internalFindViewById can search this fragment's own view tree.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Nulling listView makes result return early for pages that arrive after the view is gone.
        listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no tree, so every lookup gives null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((XListView) hasViews.internalFindViewById(R.id.xListView));
        // init runs only after listView is bound, since it configures that view.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static <V> BiddingGoodsListViewFragment_.FragmentBuilder_<V> builder() {
        return new BiddingGoodsListViewFragment_.FragmentBuilder_<>();
    }

    @Override
    void loadGoodsList(GoodsListPage page, String url) {
        // The base load runs on BackgroundExecutor; any Throwable goes to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BiddingGoodsListViewFragment_.super.loadGoodsList(page, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void result(List<V> list) {
        // The base result is posted to the main thread with no delay, as it changes views and the
        // adapter.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BiddingGoodsListViewFragment_.super.result(list);
            }
        }, 0L);
    }

    public static class FragmentBuilder_<V>
            extends FragmentBuilder<BiddingGoodsListViewFragment_.FragmentBuilder_<V>, BiddingGoodsListViewFragment<V>> {


        @Override
        public BiddingGoodsListViewFragment<V> build() {
            // Each build makes a new instance carrying the builder's arguments, returned as the
            // base type.
            BiddingGoodsListViewFragment_<V> fragment_ = new BiddingGoodsListViewFragment_<V>();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
