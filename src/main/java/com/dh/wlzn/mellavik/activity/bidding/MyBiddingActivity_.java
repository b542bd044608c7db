/*
 * Wires MyBiddingActivity to its views, its GoodsService and its threads. onCreate installs a
 * view-change notifier, assigns goodsService and then sets the content view. Setting the content
 * view fires onViewChanged, which binds the tab views, layouts and title, attaches the click
 * handlers and finally calls init. The load methods are overridden to run the parent body on a
 * background executor, and showGoods is overridden to run on the UI thread, so plain calls in the
 * parent get this threading. IntentBuilder_ builds intents that start this activity from a context
 * or a fragment.
 */
package com.dh.wlzn.mellavik.activity.bidding;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyBiddingActivity_ extends MyBiddingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate. This sends the
        // registration in init_ to this activity's notifier, and the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // goodsService must be set before setContentView, because the init call that follows may
        // start a background load that uses it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what triggers onViewChanged, and through it init.
        setContentView(R.layout.activity_carsbinding);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        goodsService = GoodsService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant sends the notification, so views are rebound whichever
        // overload is used.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The mysend and myParticipatein ids back the tab fields, and onTabClick switches on these
        // same ids.
        mySendTab = ((TextView) hasViews.internalFindViewById(R.id.mysend));
        participateTab = ((TextView) hasViews.internalFindViewById(R.id.myParticipatein));
        carLookLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.car_look));
        goodsLookLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.goods_look));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        {
            View view = hasViews.internalFindViewById(R.id.goBack);
            // A click handler is attached only when its view exists in the layout; a missing view
            // leaves its field null and gets no handler.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyBiddingActivity_.this.onBackClick();
                    }

                }
                );
            }
            if (mySendTab!= null) {
                mySendTab.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyBiddingActivity_.this.onTabClick(view);
                    }

                }
                );
            }
            if (participateTab!= null) {
                participateTab.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyBiddingActivity_.this.onTabClick(view);
                    }

                }
                );
            }
        }
        // init runs last, after every view field and click handler is in place.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    void loadReleasedGoods(final GoodsListPage page) {
        // The task is created with no id, no delay and no serial key, so each load starts at once
        // and cannot be grouped or cancelled by key.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyBiddingActivity_.super.loadReleasedGoods(page);
                } catch (Throwable e) {
                    // Any throwable from the load is passed to the default uncaught-exception
                    // handler instead of being lost on the pool thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void showGoods(final List<GoodsEntity> list) {
        // The task is posted to the main thread with no delay, so showGoods can touch views even
        // when a background load calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyBiddingActivity_.super.showGoods(list);
            }

        }
        , 0L);
    }

    @Override
    void loadParticipatedGoods(final GoodsListPage page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyBiddingActivity_.super.loadParticipatedGoods(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyBiddingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyBiddingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyBiddingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first and a platform fragment second, so the result goes
            // back to the fragment that started the screen.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity context can receive a result; any other context starts the
                    // screen plainly and the request code is not used.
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

}
