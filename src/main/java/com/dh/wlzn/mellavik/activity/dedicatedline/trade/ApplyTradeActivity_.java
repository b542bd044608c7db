/*
 * Extends ApplyTradeActivity with view binding, click wiring and thread routing for the layout
 * line_application_transaction. onCreate installs this activity's own notifier, registers the
 * activity as a listener, runs the parent's onCreate, restores the previous notifier, and then
 * sets the layout. Setting the layout fires onViewChanged, which looks up the views, attaches
 * click handlers and finally calls init(). publishGoods is moved onto a background task and
 * onPublishResult back onto the UI thread, so the parent's versions of both run on the right
 * thread. The nested IntentBuilder_ builds the Intent that launches this class from a Context or a
 * fragment.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.trade;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.mellavik.entity.dedicatedline.PubGoods;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApplyTradeActivity_ extends ApplyTradeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; every setContentView override reports to it, and that report is what
     * triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ApplyTradeActivity_()
    {
    }

    /**
     * Runs while onCreate has this activity's notifier installed, so the static registration below
     * attaches to that notifier and not to whatever notifier was current before.
     */
    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The three intent factories differ only in the launch source; each returns a fresh builder
     * targeting ApplyTradeActivity_.
     */
    public static IntentBuilder_ intent(android.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.content.Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    @Override
    void publishGoods(final PubGoods goods)
    {
    	// Wraps the parent's publishGoods in a background task, so callers can invoke it from the
    	// UI thread without blocking it.
    	BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			
			@Override
			public void execute() {
				try {
                    ApplyTradeActivity_.super.publishGoods(goods);
                }
                catch (Throwable throwable) {
                    // Any Throwable from the parent's work is passed to the default
                    // uncaught-exception handler along with the current background thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
				
			}
		});
    }

    @Override
    void onPublishResult(final String message, final PubGoods goods)
    {
    	// Posts the parent's onPublishResult to the UI thread with zero delay, so it can safely
    	// update views even when called from the background publish task.
    	UiThreadExecutor.runTask("", new Runnable() {
			
			@Override
			public void run() {
				ApplyTradeActivity_.super.onPublishResult(message, goods);
				
			}
		}, 0L);
    }

    @Override
    @SuppressWarnings("unchecked")
	public  <T extends View> T internalFindViewById(int id)
    {
        // The unchecked cast means a wrong view type for an id only fails where the result is
        // assigned to a typed field.
        return (T)findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The swap must come before init_ and super.onCreate, and the restore after them, so that
        // only this activity's registrations land on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the restore is what triggers notifyViewChanged and therefore
        // onViewChanged; the view fields stay null until this point.
        setContentView(com.dh.wlzn.R.layout.line_application_transaction);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // Each field is filled by id from the inflated layout; an id missing from the layout
        // leaves its field null.
        title = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.title);
        companyNameView = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.company);
        startPlaceView = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.start_place);
        endPlaceView = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.end_place);
        floorPriceView = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.start_price);
        minPriceView = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.goods_price);
        timeLinessView = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.shixiao);
        timeLinessUnitView = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.shixiaoUnit);
        frequencyDaysView = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.days);
        frequencyTimesView = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.times);
        linessAccountView = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.shuoming);
        shipmentTimeView = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.zh_time);
        goodsInfoView = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.goods_name);
        netPriceView = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.internet_price);
        getGoodsButton = (Button)hasviews.internalFindViewById(com.dh.wlzn.R.id.sm_jiehuo);
        sendGoodsButton = (Button)hasviews.internalFindViewById(com.dh.wlzn.R.id.sh_shangmen);
        cerMontyButton = (Button)hasviews.internalFindViewById(com.dh.wlzn.R.id.baozhengjin);
        View view = hasviews.internalFindViewById(com.dh.wlzn.R.id.back_ImgBtn);
        View view1 = hasviews.internalFindViewById(com.dh.wlzn.R.id.shipmentTimeLayout);
        View view2 = hasviews.internalFindViewById(com.dh.wlzn.R.id.goodsInfoContainer);
        View view3 = hasviews.internalFindViewById(com.dh.wlzn.R.id.btn_lijifabu);
        // Listeners are attached only to views that were found, so a missing id skips its handler
        // instead of throwing.
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view4)
                {
                    clickBack();
                }
            }
);
        if(view1 != null)
            view1.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view4)
                {
                    pickShipmentTime();
                }
            }
);
        if(view2 != null)
            view2.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view4)
                {
                    openGoodsInfo();
                }
            }
);
        if(getGoodsButton != null)
            getGoodsButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view4)
                {
                    toggleGetGoods();
                }
            }
);
        if(sendGoodsButton != null)
            sendGoodsButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view4)
                {
                    toggleSendGoods();
                }
            }
);
        if(cerMontyButton != null)
            cerMontyButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view4)
                {
                    toggleCerMonty();
                }
            }
);
        if(view3 != null)
            view3.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view4)
                {
                    submitOrder();
                }
            }
);
        // init() runs last, after every field and listener is in place, so it can rely on the
        // bound views.
        init();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Each setContentView variant re-notifies, so setting any new layout rebinds all fields,
        // reattaches the listeners and calls init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }


    /**
     * Holds at most one launching fragment; the constructor that was used decides which of the two
     * fragment fields is set.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Picks the launcher in priority order: support fragment, platform fragment, an
            // Activity context, and otherwise a plain startActivity from a non-Activity context,
            // where no result can come back. The support-fragment path passes no options bundle.
            if(fragmentSupport != null)
                fragmentSupport.startActivityForResult(intent, i);
            else
            if(fragment != null)
                fragment.startActivityForResult(intent, i, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(android.app.Fragment fragment1)
        {
            // The fragment's host activity serves as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment1.getActivity(), com.dh.wlzn.mellavik.activity.dedicatedline.trade.ApplyTradeActivity_.class);
            fragment = fragment1;
        }

        public IntentBuilder_(android.content.Context context)
        {
            super(context, com.dh.wlzn.mellavik.activity.dedicatedline.trade.ApplyTradeActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), com.dh.wlzn.mellavik.activity.dedicatedline.trade.ApplyTradeActivity_.class);
            fragmentSupport = fragment1;
        }
    }

}
