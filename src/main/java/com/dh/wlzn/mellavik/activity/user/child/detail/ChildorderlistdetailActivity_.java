/*
 * Concrete subclass of ChildorderlistdetailActivity that binds its views at runtime. onCreate
 * installs this instance's notifier, registers the activity with it and sets the detail layout.
 * The setContentView overloads then notify it, and onViewChanged looks up the title, every
 * @ViewById text view and the back button before calling init. IntentBuilder_ opens this screen
 * from a Context or from either kind of Fragment.
 */
package com.dh.wlzn.mellavik.activity.user.child.detail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChildorderlistdetailActivity_ extends ChildorderlistdetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Created in the constructor because onCreate installs it before any other setup.
     */
    public ChildorderlistdetailActivity_()
    {
        onViewChangedNotifier_ = new OnViewChangedNotifier();
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    /**
     * Registers with the notifier that is current at this moment, which onCreate has set to this
     * instance's own.
     */
    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment)
    {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return (T)findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // The swap lasts only through init_ and super.onCreate. The layout is set after the
        // previous notifier is restored, but setContentView notifies through the instance field,
        // so the change still reaches this activity.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged and, through it, init.
        setContentView(R.layout.childaccount_orderlistdetail);
    }

    public void onViewChanged(HasViews hasViews)
    {
        title = (TextView)hasViews.internalFindViewById(R.id.title);
        // A lookup returns null when its id is absent from the layout, and init calls setText on
        // these views without checking for null.
        orderNumView = (TextView)hasViews.internalFindViewById(R.id.order_num);
        orderStateView = (TextView)hasViews.internalFindViewById(R.id.orderState);
        startPlaceView = (TextView)hasViews.internalFindViewById(R.id.orderdetail_startplace);
        endPlaceView = (TextView)hasViews.internalFindViewById(R.id.orderdetail_endplace);
        goodsNameView = (TextView)hasViews.internalFindViewById(R.id.orderdetail_goodname);
        goodsSizeView = (TextView)hasViews.internalFindViewById(R.id.orderdetail_goodsize);
        startTimeView = (TextView)hasViews.internalFindViewById(R.id.zh_time);
        endTimeView = (TextView)hasViews.internalFindViewById(R.id.dh_time);
        shipperNameView = (TextView)hasViews.internalFindViewById(R.id.orderdetail_send);
        truckNameView = (TextView)hasViews.internalFindViewById(R.id.orderdetail_carmessage);
        consigneeNameView = (TextView)hasViews.internalFindViewById(R.id.orderdetail_Receivegooder);
        priceView = (TextView)hasViews.internalFindViewById(R.id.orderdetail_price);
        // The back button is optional; without a goBack view no click handler is attached.
        View view = hasViews.internalFindViewById(R.id.goBack);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onBackClick();
                }

            }
);
        // Called last so that init sees every field bound above.
        init();
    }

    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private final OnViewChangedNotifier onViewChangedNotifier_;

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Prefers the support fragment, then the platform fragment, then an Activity context. A
         * non-Activity context falls back to plain startActivity, where requestCode has no effect.
         */
        public PostActivityStarter startForResult(int requestCode)
        {
            if(fragmentSupport_ != null)
                fragmentSupport_.startActivityForResult(intent, requestCode);
            else
            if(fragment_ != null)
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            // The returned starter lets the caller chain further calls on the context.
            return new PostActivityStarter(context);
        }

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        /**
         * Uses the support fragment's host activity as the context and keeps the fragment for
         * startForResult.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), ChildorderlistdetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Stored separately from fragmentSupport_ so startForResult can tell which kind of
         * fragment to start from.
         */
        public IntentBuilder_(Fragment fragment)
        {
            super(fragment.getActivity(), ChildorderlistdetailActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Without a fragment, startForResult goes through this context.
         */
        public IntentBuilder_(Context context)
        {
            super(context, ChildorderlistdetailActivity_.class);
        }
    }

}
