/*
 * Concrete fragment for ListViewFragment that supplies the threading and view wiring its
 * annotations ask for. loadCarList runs on a BackgroundExecutor, result is posted to the UI
 * thread, and once the view exists listView is looked up before init is called. Views are tracked
 * through contentView_ between onCreateView and onDestroyView, and FragmentBuilder_ creates
 * instances with an arguments bundle.
 */
package com.dh.wlzn.mellavik.entity.order;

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

public final class ListViewFragment_<V> extends com.dh.wlzn.mellavik.entity.order.ListViewFragment<V>
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static<V> com.dh.wlzn.mellavik.entity.order.ListViewFragment_.FragmentBuilder_<V> builder() {
        return new com.dh.wlzn.mellavik.entity.order.ListViewFragment_.FragmentBuilder_<V>();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current; onCreate makes that this fragment's own
        // notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    void loadCarList(final CarListPage page, final String url) {
        // Returns at once; the base method and the service call run on the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    com.dh.wlzn.mellavik.entity.order.ListViewFragment_.super.loadCarList(page, url);
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler rather than
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // There is no view before onCreateView or after onDestroyView, so lookups return null
        // then.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register with this fragment's notifier, and the previous notifier
        // is restored afterwards.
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
        // Clearing listView lets the base class and result detect a destroyed view.
        listView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // listView must be bound before init, which uses it straight away.
        listView = ((XListView) hasViews.internalFindViewById(R.id.xListView));
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds views and runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void result(final List<V> list) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // A page that arrives after the view is gone is dropped.
                if (listView == null) {
                    return;
                }
                com.dh.wlzn.mellavik.entity.order.ListViewFragment_.super.result(list);
            }

        }, 0L);
    }

    public static class FragmentBuilder_<V>
        extends FragmentBuilder<FragmentBuilder_<V> , ListViewFragment<V> >
    {


        @Override
        public ListViewFragment<V> build() {
            ListViewFragment_<V> fragment_ = new ListViewFragment_<V>();
            // args comes from the FragmentBuilder base and becomes the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
