/*
 * A subclass used at runtime that adds the wiring WxpayActivity declares through annotations.
 * onCreate injects WxPayService, and setContentView triggers onViewChanged to bind views and click
 * listeners and then call init. requestWxPay is moved to the background executor and sendPayReq to
 * the main thread. The static intent methods return IntentBuilder_, which starts the activity from
 * a context, a platform fragment or a support fragment.
 */
package com.dh.wlzn.wxpay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.pay.RequestWX;
import com.dh.wlzn.mellavik.entity.pay.WXOrderParams;
import com.dh.wlzn.mellavik.service.pay.WxPayService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WxpayActivity_ extends WxpayActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so registrations made in init_ land in
        // onViewChangedNotifier_; the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so the base onCreate runs before any view is bound;
        // setContentView then fires onViewChanged.
        setContentView(R.layout.activity_recharge);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected before super.onCreate, so the service exists before any view or click handler
        // can reach it.
        wxPayService = WxPayService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so views are rebound whichever one is used.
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
        // title is inherited rather than declared in WxpayActivity, yet it is bound here with the
        // other views.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        amountEdit = ((EditText) hasViews.internalFindViewById(R.id.money));
        payTypeText = ((TextView) hasViews.internalFindViewById(R.id.yl_type));
        {
            View view = hasViews.internalFindViewById(R.id.goBack);
            // A layout lacking goBack just gets no listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        WxpayActivity_.this.onBackClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.cz_next);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        WxpayActivity_.this.onPayClick();
                    }

                }
                );
            }
        }
        // Called last, so setTitle and payTypeText.setText in init see bound views.
        init();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast: a caller asking for the wrong view type fails with
        // ClassCastException where the result is used.
        return (T) findViewById(id);
    }

    public static WxpayActivity_.IntentBuilder_ intent(Context context) {
        return new WxpayActivity_.IntentBuilder_(context);
    }

    public static WxpayActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WxpayActivity_.IntentBuilder_(fragment);
    }

    public static WxpayActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WxpayActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    void requestWxPay(final RequestWX wx) {
        // Returns at once; the base method runs on the background executor with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WxpayActivity_.super.requestWxPay(wx);
                } catch (Throwable e) {
                    // Any Throwable from the service call is handed to the thread's default
                    // uncaught handler rather than left in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void sendPayReq(final WXOrderParams params) {
        // Posts the base method to the main thread, where it shows toasts and calls the WeChat
        // API.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WxpayActivity_.super.sendPayReq(params);
            }

        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WxpayActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WxpayActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WxpayActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WxpayActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, so the result returns to that
         * fragment's onActivityResult.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Without a fragment, an Activity context starts for result; any other context
                    // starts plainly, with requestCode unused and no result delivered.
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
