/*
 * Subclass of MessageListViewFragment for AndroidAnnotations that binds the list view and puts
 * loading and display on the right threads. onCreate registers this fragment with its own
 * notifier, and onViewCreated fires that notifier, which finds R.id.xListView in the content view
 * and calls init. loadMessages runs the base fetch on BackgroundExecutor, and result posts the
 * base handling to the UI thread, so the network call stays off the main thread and the list and
 * adapter are changed only on it. builder() yields instances whose arguments come from the
 * builder.
 */
package com.dh.wlzn.mellavik.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.MessagePage;
import com.dh.wlzn.mellavik.view.XListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageListViewFragment_<V> extends MessageListViewFragment<V> implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static <V> FragmentBuilder_<V> builder() {
        return new FragmentBuilder_<V>();
    }

    private void init_(Bundle savedInstanceState_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that init_ registers with onViewChangedNotifier_,
        // then restores the previous one so other components register where they did before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class already returns an inflated view, so the fallback inflation here only
        // runs if that returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.list_messageitem, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The next onViewChanged binds listView again.
        this.listView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((XListView) hasViews.internalFindViewById(R.id.xListView));
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    void loadMessages(final MessagePage page, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // Any throwable from the fetch is handed to the default uncaught exception
                    // handler instead of being lost on the worker thread.
                    MessageListViewFragment_.super.loadMessages(page, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void result(final List<V> result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Runs the base handling on the main thread, where items and the adapter are
                // changed.
                MessageListViewFragment_.super.result(result);
            }
        }, 0L);
    }

    public static class FragmentBuilder_<V> extends FragmentBuilder<FragmentBuilder_<V>, MessageListViewFragment<V>> {

        @Override
        public MessageListViewFragment<V> build() {
            // Builds this subclass, so the threading and view binding above apply.
            MessageListViewFragment_<V> fragment_ = new MessageListViewFragment_<V>();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
