/*
 * Extends ReceiveGoodsListActivity to inject its service, bind the title and back button, and move
 * work between threads. onCreate installs this instance's notifier while init_ runs and the parent
 * creates itself, then sets the list layout. The notify in each setContentView override triggers
 * onViewChanged, which binds views and calls init(). fetchReceiveList is moved to a background
 * executor, and showReceiveList is posted back to the UI thread, so a loaded page always reaches
 * the views on the main thread. IntentBuilder_ and the intent() factories build launch intents for
 * this class.
 */
package com.dh.wlzn.mellavik.activity.receivegoods;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.receiveGoods.ReceiveListPage;
import com.dh.wlzn.mellavik.service.receiveGoodsService.ReceiveGoodsService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiveGoodsListActivity_
        extends ReceiveGoodsListActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Installed during onCreate so the register call in init_ attaches to it. Each setContentView
     * override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run while onViewChangedNotifier_ is installed, and before super.onCreate, so that
     * receiveGoodsService is set before any parent code uses it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        receiveGoodsService = ReceiveGoodsService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after the parent's onCreate. setContentView then
        // notifies through this instance's field, which binds views and runs init() as the last
        // step of onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_receive_goods_list);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the title and back button are bound here. The list itself is reached through the
        // fragment in setupListFragment.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClicked();
                }
            });
        }
        // Called after binding, so init's setTitle and setupListFragment find the views ready.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a mismatched view type fails where the result is assigned.
        return ((T) (findViewById(id)));
    }

    @Override
    void showReceiveList(final List<ListData> receiveGoodsList) {
        // Posted with no delay, so the append to goodsList and the fragment redraw happen on the
        // UI thread even when called from the fetch task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReceiveGoodsListActivity_.super.showReceiveList(receiveGoodsList);
            }
        }, 0L);
    }

    @Override
    void fetchReceiveList(final ReceiveListPage info) {
        // Returns immediately, so callers on the UI thread, such as setupListFragment and paging,
        // are not blocked by the service call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ReceiveGoodsListActivity_.super.fetchReceiveList(info);
                } catch (Throwable e) {
                    // Failures are forwarded to the default uncaught-exception handler. In that
                    // case showReceiveList is never reached, so the loading dialog stays open.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The constructor used decides which object startForResult launches from.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ReceiveGoodsListActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ReceiveGoodsListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ReceiveGoodsListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ReceiveGoodsListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment, then platform fragment, then an Activity context. A
            // plain Context cannot receive a result, so it uses startActivity and ignores
            // requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * Static entry points, one for each IntentBuilder_ constructor.
     */
    public static ReceiveGoodsListActivity_.IntentBuilder_ intent(Context context) {
        return new ReceiveGoodsListActivity_.IntentBuilder_(context);
    }

    public static ReceiveGoodsListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ReceiveGoodsListActivity_.IntentBuilder_(fragment);
    }

    public static ReceiveGoodsListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ReceiveGoodsListActivity_.IntentBuilder_(supportFragment);
    }

}
