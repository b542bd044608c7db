/*
 * Subclass of MyBiddingListViewFragment that runs loadData on a background thread, runs result on
 * the UI thread, and binds listView once the fragment's view exists. onCreate registers the
 * fragment with its own notifier. onViewCreated fires that notifier, which calls onViewChanged to
 * look up the XListView and then run init(). contentView_ keeps the parent's root view so ids can
 * be resolved, and onDestroyView clears it along with listView. Instances come from builder(),
 * whose build() passes the collected arguments to a new fragment.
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

public final class MyBiddingListViewFragment_<V>
    extends MyBiddingListViewFragment<V>
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view from the parent's onCreateView; it is null before that call and after
     * onDestroyView, and internalFindViewById then returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static <V> FragmentBuilder_<V>builder() {
        return new FragmentBuilder_<V>();
    }

    /**
     * Runs while onCreate has swapped in onViewChangedNotifier_, so the static register call
     * attaches this fragment to its own notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    void loadData(final GoodsListPage page, final String status) {
        // The parent's loading runs as an executor task with zero delay, so the caller returns at
        // once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyBiddingListViewFragment_.super.loadData(page, status);
                } catch (Throwable e) {
                    // Any failure in the task is handed to the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type must match the view at that id, or a
        // ClassCastException arises at the call site.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only registrations made
        // during this fragment's creation bind to its notifier.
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
        // listView is dropped with the view and bound again on the next onViewChanged.
        listView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binding comes before init(), so init can use listView.
        listView = ((XListView) hasViews.internalFindViewById(R.id.xListView));
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void result(final List<V> result) {
        // Posts the parent's result to the UI thread with no delay, so it may touch views even
        // when called from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyBiddingListViewFragment_.super.result(result);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_<V>
        extends FragmentBuilder<FragmentBuilder_<V> ,MyBiddingListViewFragment<V> >
    {


        @Override
        public MyBiddingListViewFragment<V> build() {
            // Returns the subclass so the threading overrides apply.
            MyBiddingListViewFragment_<V> fragment_ = new MyBiddingListViewFragment_<V>();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
