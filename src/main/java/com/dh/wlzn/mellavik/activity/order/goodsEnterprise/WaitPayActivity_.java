/*
 * Subclass of WaitPayActivity that injects a trade service and a wait-pay business helper, binds
 * the title and back button, and puts two methods on fixed threads. onCreate makes its own
 * notifier current, registers and injects in init_, runs super.onCreate, restores the old notifier
 * and then sets activity_myorder. The change event from that layout binds the views and calls
 * init. getOrderState runs the superclass body on a background executor and showResult posts the
 * superclass body to the UI thread, so a background fetch can hand its list straight to
 * showResult. It differs from WaitReceiveActivity_ only in the business helper type and the names
 * involved.
 */
package com.dh.wlzn.mellavik.activity.order.goodsEnterprise;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.order.TradeWaitPayBusiness_;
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

public final class WaitPayActivity_ extends WaitPayActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_myorder);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both fields are filled before super.onCreate and before any view binding, so init and
        // the superclass's onCreate see them set.
        service = TradeService_.getInstance_(this);
        business = TradeWaitPayBusiness_.getInstance_(this);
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

    /**
     * Entry points take a Context, a support Fragment or a platform Fragment; each fragment must
     * be attached because its activity serves as the Context.
     */
    public static WaitPayActivity_.IntentBuilder_ intent(Context context) {
        return new WaitPayActivity_.IntentBuilder_(context);
    }

    public static WaitPayActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WaitPayActivity_.IntentBuilder_(supportFragment);
    }

    public static WaitPayActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new WaitPayActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing title id leaves title null, while a missing goBack view only skips the click
        // binding because of the null check below.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        {
            View view = hasViews.internalFindViewById(R.id.goBack);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        WaitPayActivity_.this.goBackClick();
                    }

                }
                );
            }
        }
        // Runs after both bindings; any later setContentView call on this activity triggers
        // binding and init again.
        init();
    }

    @Override
    void showResult(final List<OrderStateInfo> list) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WaitPayActivity_.super.showResult(list);
            }
        }, 0);
    }

    @Override
    void getOrderState() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    WaitPayActivity_.super.getOrderState();
                } catch (Throwable e) {
                    // Any Throwable from the background body goes to the default
                    // uncaught-exception handler instead of vanishing; with Android's stock
                    // handler this ends the app.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WaitPayActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WaitPayActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), WaitPayActivity_.class);
            fragmentSupport_ = supportFragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), WaitPayActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins, then the platform fragment, then an Activity context
            // through ActivityCompat; a non-Activity Context gets a plain start in which
            // requestCode plays no part.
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
