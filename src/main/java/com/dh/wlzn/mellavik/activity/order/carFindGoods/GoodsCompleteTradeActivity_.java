/*
 * Subclass of GoodsCompleteTradeActivity that wires up its views and threading. onCreate fills the
 * tradeService and tradeCompleteBusiness fields, runs the superclass onCreate with this instance's
 * notifier installed, then sets the activity_myorder layout. That layout call fires onViewChanged,
 * which binds the title, hooks the back button to onBackClick and finally calls init. queryOrders
 * is moved onto a background executor and showOrders onto the UI thread. IntentBuilder_ builds
 * launch intents from a Context or from either kind of Fragment.
 */
package com.dh.wlzn.mellavik.activity.order.carFindGoods;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.order.TradeCompleteBusiness_;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsCompleteTradeActivity_
        extends GoodsCompleteTradeActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. Every setContentView overload below fires it, so
     * onViewChanged rebinds the views against the new content.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's while init_ and the superclass
        // onCreate run, so listeners registered in that window go to onViewChangedNotifier_. The
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after the superclass onCreate, is what triggers onViewChanged
        // and thus init; no view is bound before this line.
        setContentView(R.layout.activity_myorder);
    }

    /**
     * Registers this activity as a view-change listener and gets the service instances. It runs
     * before the superclass onCreate, so both fields are set before any view binding or init.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tradeService = TradeService_.getInstance_(this);
        tradeCompleteBusiness = TradeCompleteBusiness_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each content change re-runs onViewChanged, so init runs again whenever
        // the content view is replaced.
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

    public static GoodsCompleteTradeActivity_.IntentBuilder_ intent(Context context) {
        return new GoodsCompleteTradeActivity_.IntentBuilder_(context);
    }

    public static GoodsCompleteTradeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new GoodsCompleteTradeActivity_.IntentBuilder_(fragment);
    }

    public static GoodsCompleteTradeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GoodsCompleteTradeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is looked up by id and stays null if the layout has no R.id.title. The back
        // handler is attached only when that view exists.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack != null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsCompleteTradeActivity_.this.onBackClick();
                }
            });
        }
        // init runs last so it sees the bound views.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException at the caller's
        // assignment, not here.
        return ((T) findViewById(id));
    }

    @Override
    void showOrders(final List<OrderStateInfo> forms) {
        // Posts the superclass display logic to the main thread, so callers may invoke it from any
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GoodsCompleteTradeActivity_.super.showOrders(forms);
            }
        }, 0);
    }

    @Override
    void queryOrders() {
        // Runs the superclass query off the main thread. Any Throwable is handed to the default
        // uncaught-exception handler rather than being lost on the worker.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    GoodsCompleteTradeActivity_.super.queryOrders();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Intent builder for this activity; the constructor used decides which object startForResult
     * launches from.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<GoodsCompleteTradeActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GoodsCompleteTradeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() supplies the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), GoodsCompleteTradeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GoodsCompleteTradeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then Activity context; the
            // support path passes no options. A non-Activity context cannot receive results, so it
            // falls back to a plain startActivity and the request code is dropped.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
