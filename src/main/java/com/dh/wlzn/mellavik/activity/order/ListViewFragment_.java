/*
 * Runs ListViewFragment's queryData on a background executor and its result on the UI thread. It
 * injects TradeService in onCreate and binds xListView once the view exists. onCreateView keeps
 * the root view, onViewCreated fires the notifier, and onViewChanged looks up the list and then
 * calls init. onDestroyView drops the view references, and builder() creates instances with
 * arguments.
 */
package com.dh.wlzn.mellavik.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;
import com.dh.wlzn.mellavik.view.XListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListViewFragment_<V>
    extends ListViewFragment<V> implements HasViews, OnViewChangedListener {
    
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set between onCreateView and onDestroyView; at any other time, lookups return null.
     */
    private View contentView_;
    
    /**
     * The fragment builder for the arguments.
     */
    public static <V> FragmentBuilder_<V> builder() {
        return new FragmentBuilder_<V>();
    }
    
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected in onCreate, before any view exists. A later setQueryParam call can replace it.
        tradeService = TradeService_.getInstance_(getActivity());   //初始化 TradeService
    }
    
    @Override
    void queryData(final BasePage page, final String url) {
        // Returns at once. Any Throwable from the query goes to the default uncaught-exception
        // handler instead of staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ListViewFragment_.super.queryData(page, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
    
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that the lookups made during onViewCreated can search this view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // listView is cleared together with the view and is bound again when a new view is
        // created.
        listView = null;
    }
    
    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((XListView) hasViews.internalFindViewById(R.id.xListView));
        // init runs after listView is bound, so it configures the new view and starts a fresh
        // dataList.
        init();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }
    
    @Override
    public void result(final List<V> list) {
        // Whichever thread calls result, the superclass version runs on the main thread, where
        // touching views is allowed.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ListViewFragment_.super.result(list);
            }
        }, 0L);
    }
    
    public static class FragmentBuilder_<V>
        extends FragmentBuilder<FragmentBuilder_<V> , ListViewFragment<V> > {
        
        @Override
        public ListViewFragment<V> build() {
            // build returns the subclass carrying the builder's arguments, so the returned
            // fragment has its background and UI-thread routing.
            ListViewFragment_<V> fragment_ = new ListViewFragment_<V>();
            fragment_.setArguments(args);
            return fragment_;
        }
        
    }
    
}
