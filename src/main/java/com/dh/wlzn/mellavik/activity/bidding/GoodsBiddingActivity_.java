/*
 * Subclass that wires up the activity at runtime. It injects the goods service before
 * super.onCreate, looks up views and click handlers when the content view is set, and only then
 * calls init. loadGoods is moved onto a background executor and showGoods back onto the main
 * thread. A static intent builder starts the screen from an activity, a platform fragment or a
 * support fragment.
 */
package com.dh.wlzn.mellavik.activity.bidding;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class GoodsBiddingActivity_
    extends GoodsBiddingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that collects view-changed listeners for this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so registrations made during init_ go to it. The
        // previous one is restored after super.onCreate so other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so goodsService is already set when the base class starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; it triggers onViewChanged and so init.
        setContentView(R.layout.activity_bidding_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        goodsService = GoodsService_.getInstance_(this);
    }

    /**
     * Every overload notifies, so views are looked up again whenever the content view is replaced.
     */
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
    public void onViewChanged(HasViews hasViews) {
        // The title is not null-checked, so init fails if the layout lacks it. Listeners below are
        // attached only to views that exist.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        msgLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_msg));
        sendLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_send));
        msgText = ((TextView) hasViews.internalFindViewById(R.id.bidding_msg));
        sendText = ((TextView) hasViews.internalFindViewById(R.id.bidding_send));
        msgImage = ((ImageView) hasViews.internalFindViewById(R.id.msg_img));
        sendImage = ((ImageView) hasViews.internalFindViewById(R.id.send_img));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClick();
                }

            }
            );
        }
        if (msgLayout!= null) {
            msgLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onTabClick(view);
                }

            }
            );
        }
        if (sendLayout!= null) {
            sendLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onTabClick(view);
                }

            }
            );
        }
        // Called last so every view field is bound before init uses them.
        init();
    }

    public static GoodsBiddingActivity_ .IntentBuilder_ intent(Context context) {
        return new GoodsBiddingActivity_ .IntentBuilder_(context);
    }

    public static GoodsBiddingActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new GoodsBiddingActivity_ .IntentBuilder_(fragment);
    }

    public static GoodsBiddingActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GoodsBiddingActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched view type throws ClassCastException where the result is
        // used.
        return ((T)findViewById(id));
    }

    @Override
    void showGoods(final List<GoodsEntity> goods) {
        // Queues the call on the main thread with no delay, so callers may invoke showGoods from
        // any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GoodsBiddingActivity_.super.showGoods(goods);
            }

        }
        , 0);
    }

    @Override
    void loadGoods(final GoodsListPage page) {
        // Runs the network load on the background executor with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GoodsBiddingActivity_.super.loadGoods(page);
                } catch (Throwable e) {
                    // Failures go to the default uncaught-exception handler instead of being
                    // swallowed. showGoods is then not called, so onLoad never runs for that
                    // request.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<GoodsBiddingActivity_ .IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, GoodsBiddingActivity_ .class);
        }

        /**
         * The fragment must already be attached, since getActivity supplies the context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GoodsBiddingActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GoodsBiddingActivity_ .class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
