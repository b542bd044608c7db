/*
 * Wraps MyBiddingGoodsListViewFragment so that loadGoodsList runs on a worker thread, result runs
 * on the UI thread, and listView is bound once the fragment's view exists. onCreate puts this
 * instance's notifier in place while super.onCreate runs, so init_ registers this fragment with
 * it. onCreateView keeps the root view that internalFindViewById searches, and onViewCreated fires
 * the notifier, which calls onViewChanged to look up the XListView and then init(). onDestroyView
 * clears both references, so a result that arrives after the view is gone is dropped.
 */
package com.dh.wlzn.mellavik.activity.goods.bidding;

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

public final class MyBiddingGoodsListViewFragment_<V>
    extends MyBiddingGoodsListViewFragment<V>
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this fragment as its only listener and is fired from onViewCreated, once per view
     * creation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static<V> FragmentBuilder_<V> builder() {
        return new FragmentBuilder_<V>();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    void loadGoodsList(final GoodsListPage goodsListPage, final String url) {
        // Runs the superclass body off the main thread; any Throwable goes to the default uncaught
        // handler instead of vanishing inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    MyBiddingGoodsListViewFragment_.super.loadGoodsList(goodsListPage, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Returns null before onCreateView and after onDestroyView, because there is no view to search
     * then.
     */
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap sends the registration made in init_ to this instance's notifier; restoring the
        // previous one afterwards leaves other components' notifiers untouched.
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
        // A null listView is the signal that result checks before touching the list.
        listView = null;
    }

    public void onViewChanged(HasViews hasViews) {
        listView = ((XListView) hasViews.internalFindViewById(R.id.xListView));
        // init() runs only after listView is assigned, so it may rely on the list view.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void result(final List<V> mDatas) {
        // Posted to the UI thread with zero delay; the null check covers a view destroyed while
        // the background load was still running.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                if (listView == null) {
                    return;
                }
                MyBiddingGoodsListViewFragment_.super.result(mDatas);
            }

        }
        , 0);
    }

    /**
     * build() creates this subclass and attaches the collected arguments Bundle, so callers get
     * the threaded behaviour.
     */
    public static class FragmentBuilder_<V>
        extends FragmentBuilder<FragmentBuilder_<V> , MyBiddingGoodsListViewFragment<V>>
    {


        @Override
        public MyBiddingGoodsListViewFragment<V> build() {
            MyBiddingGoodsListViewFragment_<V> fragment_ = new MyBiddingGoodsListViewFragment_<V>();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
