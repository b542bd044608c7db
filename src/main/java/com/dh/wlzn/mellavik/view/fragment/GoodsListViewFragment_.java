/*
 * Subclass of GoodsListViewFragment that carries out its annotations. loadGoods runs on
 * BackgroundExecutor, and result is posted to the UI thread, so a page fetched on a worker thread
 * reaches the adapter on the main thread. onCreate registers the fragment with its own view
 * notifier. onViewCreated fires that notifier, and onViewChanged binds listView by id before
 * calling init. builder() yields instances of this subclass with arguments attached.
 */
package com.dh.wlzn.mellavik.view.fragment;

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

public final class GoodsListViewFragment_<V>
        extends GoodsListViewFragment<V>
        implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static <V>FragmentBuilder_<V> builder() {
        return new FragmentBuilder_<>();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    void loadGoods(final GoodsListPage page, final String url) {
        // A Throwable from the fetch, such as one raised by a null service, goes to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    GoodsListViewFragment_.super.loadGoods(page, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null outside the span between onCreateView and onDestroyView.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only while init_ registers with it; the earlier
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that onViewChanged can look up the XListView inside it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // listView stays null from here until a new view is bound.
        listView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound before init, which sets the pull flags and listeners on it.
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
        // Posted with zero delay; result changes items and the adapter, so it has to run on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GoodsListViewFragment_.super.result(result);
            }

        }, 0L);
    }

    public static class FragmentBuilder_<V>
            extends FragmentBuilder<FragmentBuilder_<V>, GoodsListViewFragment<V>>
    {


        @Override
        public GoodsListViewFragment<V> build() {
            // Creates this subclass, so background loading applies, and attaches the arguments the
            // builder collected.
            GoodsListViewFragment_<V> fragment_ = new GoodsListViewFragment_<>();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
