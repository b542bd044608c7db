/*
 * Subclass that binds the view fields and back button by id, moves the background methods onto
 * BackgroundExecutor and the display methods onto the UI thread, and offers intent builders for
 * starting the screen. onCreate installs this instance's view-change notifier and obtains the
 * GoodsService_ instance. Once the layout is set, the notifier calls onViewChanged, which fills
 * the view fields and then runs init. Each overridden method only wraps the parent's version, so
 * the request and display logic itself stays in BiddinglistActivity.
 */
package com.dh.wlzn.mellavik.activity.bidding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.entity.goods.bidding.BiddingList;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;
import com.dh.wlzn.mellavik.view.iview.StarView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BiddinglistActivity_
    extends BiddinglistActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; setContentView fires it so onViewChanged runs once the layout is in
     * place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to this
        // instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        goodsService = GoodsService_.getInstance_(this);
    }

    public static BiddinglistActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new BiddinglistActivity_.IntentBuilder_(fragment);
    }

    public static BiddinglistActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BiddinglistActivity_.IntentBuilder_(fragment);
    }

    public static BiddinglistActivity_.IntentBuilder_ intent(Context context) {
        return new BiddinglistActivity_.IntentBuilder_(context);
    }

    @Override
    void loadBiddingList(final GoodsListPage goodsListPage) {
        // Queued with an empty id and serial and no delay; any Throwable from the request goes to
        // the default uncaught exception handler instead of being dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BiddinglistActivity_.super.loadBiddingList(goodsListPage);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void handleBidding(final BiddingList biddingList, final int type) {
        // Same background route as loadBiddingList, keeping the accept or reject request off the
        // UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BiddinglistActivity_.super.handleBidding(biddingList, type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void showHandleResult(final String result, final int type) {
        // Posted to the UI thread with no delay, so the result is shown there whatever thread the
        // request finished on.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BiddinglistActivity_.super.showHandleResult(result, type);
            }

        }, 0L);
    }

    @Override
    void showBiddingList(final List<BiddingList> biddingLists) {
        // Same UI-thread hand-off for the loaded page of bids.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BiddinglistActivity_.super.showBiddingList(biddingLists);
            }

        }, 0L);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the view type the caller expects must match what the id really holds, or
        // a ClassCastException follows at the call site.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only registrations made
        // during init_ and the parent's onCreate go to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so init runs only after everything else
        // in onCreate is done.
        setContentView(R.layout.bidding_list);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null; the back button listener is
        // attached only when that view exists.
        this.title = ((TextView) hasViews.internalFindViewById(R.id.title));
        this.titleText = ((TextView) hasViews.internalFindViewById(R.id.bidding_Title));
        this.timeText = ((TextView) hasViews.internalFindViewById(R.id.bidding_time));
        this.infoText = ((TextView) hasViews.internalFindViewById(R.id.bidding_xinxi));
        this.userNameText = ((TextView) hasViews.internalFindViewById(R.id.bidding_username));
        this.insuranceIcon = ((ImageView) hasViews.internalFindViewById(R.id.bidding_isinsurance));
        this.authenticationIcon = ((ImageView) hasViews.internalFindViewById(R.id.bidding_isauthentication));
        this.vipIcon = ((ImageView) hasViews.internalFindViewById(R.id.bidding_isvip));
        this.starRating = ((RatingBar) hasViews.internalFindViewById(R.id.wlzn_star));
        this.goodsPhoto = ((ImageView) hasViews.internalFindViewById(R.id.huowuPhoto));
        this.starView = ((StarView) hasViews.internalFindViewById(R.id.wl_star));
        this.weightText = ((TextView) hasViews.internalFindViewById(R.id.bidding_weight));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BiddinglistActivity_.this.onBackClicked();
                }

            });
        }
        // init runs here, after every field above has been assigned.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so replacing the layout rebinds all fields and
        // runs init again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builds the launch intent for this screen from a context, a support fragment or a platform
     * fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<BiddinglistActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, BiddinglistActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BiddinglistActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), BiddinglistActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context with the request code; a plain context starts the screen without one, so no
            // result comes back.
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
