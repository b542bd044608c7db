/*
 * Extends CreateOrderActivity with view binding, service injection, click wiring and thread
 * routing for the layout line_confirm_order. onCreate swaps in this activity's notifier, registers
 * the activity and obtains the DedicatedlineService instance in init_, runs the parent's onCreate,
 * restores the previous notifier, and then sets the layout. Setting the layout triggers
 * onViewChanged, which binds the fields, attaches the four click handlers and calls init().
 * submitOrder runs the parent's version on a background task, and onOrderCreated runs the parent's
 * version on the UI thread, which gives the request-then-reply flow across the two threads.
 * IntentBuilder_ launches this class from a Context or a fragment.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.trade;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.mellavik.entity.dedicatedline.CreateLineOrder;
import com.dh.wlzn.mellavik.service.dedicatedline.DedicatedlineService_;
import com.dh.wlzn.mellavik.view.iview.StarView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateOrderActivity_ extends CreateOrderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the notifications from every setContentView override below, which drive
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CreateOrderActivity_()
    {
    }

    /**
     * Runs before the parent's onCreate, so dedicatedlineService is already set when the parent's
     * lifecycle code and the later init() use it.
     */
    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dedicatedlineService = DedicatedlineService_.getInstance_(this);
    }

    /**
     * Each factory returns a fresh builder aimed at CreateOrderActivity_; only the launch source
     * differs.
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
    void submitOrder(final CreateLineOrder order)
    {
    	// Moves the service call off the UI thread; the parent's submitOrder then calls
    	// onOrderCreated, which this class posts back.
    	BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			
			@Override
			public void execute() {
				try {
                    CreateOrderActivity_.super.submitOrder(order);
                }
                catch (Throwable tr) {
                    // Any Throwable from the request, including one from the service call, is
                    // passed to the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), tr);
                }
				
			}
		});
    }

    @Override
    void onOrderCreated(final String result)
    {
    	// Zero-delay post to the UI thread, so the parent can start activities and show toasts
    	// from a result produced in the background.
    	UiThreadExecutor.runTask("", new Runnable() {
			
			@Override
			public void run() {
				CreateOrderActivity_.super.onOrderCreated(result);
				
			}
		}, 0L);
    }

    @Override
    @SuppressWarnings("unchecked")
	public <T extends View> T internalFindViewById(int id)
    {
        // Unchecked cast; a view of a different type surfaces as a ClassCastException at the typed
        // assignment in onViewChanged.
        return (T)findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The notifier is swapped around init_ and super.onCreate so the listener registration in
        // init_ goes to this activity's notifier; the previous one is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so all view fields are null until this line
        // has run.
        setContentView(com.dh.wlzn.R.layout.line_confirm_order);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        title = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.title);
        // The field names differ from the layout ids (for example, startPlaceText is bound to
        // txtPlace), so renaming an id means changing this lookup.
        startPlaceText = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.txtPlace);
        goodsNameText = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.goodsName);
        goodsWeightText = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.goodsWeight);
        goodsUnitText = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.goodsUnit);
        bondText = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.tv_bond);
        onlineQuoteText = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.tv_onlinebaojia);
        zhuanxianText = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.tv_zhuanxian);
        companyNameText = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.tvCompanyName);
        readCheckBox = (CheckBox)hasviews.internalFindViewById(com.dh.wlzn.R.id.ckbRead);
        carRatingBar = (RatingBar)hasviews.internalFindViewById(com.dh.wlzn.R.id.carRatingBar);
        insuranceIcon = (ImageView)hasviews.internalFindViewById(com.dh.wlzn.R.id.car_isinsurance);
        authenticationIcon = (ImageView)hasviews.internalFindViewById(com.dh.wlzn.R.id.car_isauthentication);
        vipIcon = (ImageView)hasviews.internalFindViewById(com.dh.wlzn.R.id.car_isvip);
        starView = (StarView)hasviews.internalFindViewById(com.dh.wlzn.R.id.wl_star);
        View view = hasviews.internalFindViewById(com.dh.wlzn.R.id.goBack);
        View view1 = hasviews.internalFindViewById(com.dh.wlzn.R.id.order_xieyi);
        View view2 = hasviews.internalFindViewById(com.dh.wlzn.R.id.btnCallCar);
        View view3 = hasviews.internalFindViewById(com.dh.wlzn.R.id.btnSubmit);
        // A view missing from the layout simply gets no listener, and its action cannot be
        // triggered.
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view4)
                {
                    onBackClicked();
                }
            }
);
        if(view1 != null)
            view1.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view4)
                {
                    openAgreement();
                }
            }
);
        if(view2 != null)
            view2.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view4)
                {
                    callCarrier();
                }
            }
);
        if(view3 != null)
            view3.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view4)
                {
                    confirmOrder();
                }
            }
);
        // Runs after binding and listener setup, which is what lets the parent's init fill the
        // views from the Intent.
        init();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Every setContentView variant re-notifies, so any later layout change rebinds the fields
        // and runs init() again.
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
     * Which constructor is used decides which of the two fragment fields is set, and that field
     * decides how startForResult launches.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context for a result-capable start; a non-Activity context falls back to
            // startActivity, which returns no result.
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
            // Uses the fragment's host activity as the context, so an unattached fragment cannot
            // create the builder.
            super(fragment1.getActivity(), com.dh.wlzn.mellavik.activity.dedicatedline.trade.CreateOrderActivity_.class);
            fragment = fragment1;
        }

        public IntentBuilder_(android.content.Context context)
        {
            super(context, com.dh.wlzn.mellavik.activity.dedicatedline.trade.CreateOrderActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), com.dh.wlzn.mellavik.activity.dedicatedline.trade.CreateOrderActivity_.class);
            fragmentSupport = fragment1;
        }
    }

}
