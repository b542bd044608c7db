/*
 * Subclass that puts BillListViewFragment's annotations into effect. It finds xListView once the
 * view exists and then calls init, runs loadBillList on a background executor and posts result to
 * the UI thread. The base loadBillList calls result through this override, so fetched data always
 * returns on the UI thread. builder() creates instances that carry arguments.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.view.XListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillListViewFragment_<V>
    extends BillListViewFragment<V>
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Its notifier is current only while super.onCreate runs, so init_ registers this fragment
        // with it; the earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so internalFindViewById can search it; cleared again in onDestroyView.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void result(final List<V> responseResult) {
        // Posted with no delay, because the base result touches items, the adapter and the list
        // view.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BillListViewFragment_.super.result(responseResult);
            }
        }, 0);
    }

    @Override
    void loadBillList(final BasePage newsPage, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    BillListViewFragment_.super.loadBillList(newsPage, url);
                } catch (Throwable e) {
                    // Any throwable from the service call goes to the default uncaught-exception
                    // handler instead of ending silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds listView and then runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // listView stays null until the next view is created, so list calls must not run in
        // between.
        listView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((XListView) hasViews.internalFindViewById(R.id.xListView));
        init();
    }

    public static class FragmentBuilder_<V>
        extends FragmentBuilder<BillListViewFragment_.FragmentBuilder_<V> ,BillListViewFragment<V>>
    {


        @Override
        public BillListViewFragment<V> build() {
            BillListViewFragment_<V> fragment_ = new BillListViewFragment_<V>();
            // args is the bundle the builder has collected.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    public static <V> BillListViewFragment_.FragmentBuilder_<V> builder() {
        return new BillListViewFragment_.FragmentBuilder_<V>();
    }

}
