/*
 * Wires ConfirmReceiveGoodsActivity to its layout, service and threads. onCreate registers this
 * instance as the view-change listener and injects ReceiveGoodsService before the base onCreate
 * runs. It then inflates R.layout.activity_shouhuo, which triggers onViewChanged to bind eight
 * views, attach three click handlers and call init(). requestReceiveGoods is overridden to run the
 * base network call on BackgroundExecutor, and showResult to post the base handler to the main
 * thread. A submit click therefore travels from the UI thread to a worker and back. IntentBuilder_
 * starts the screen from a context or from either fragment type.
 */
package com.dh.wlzn.mellavik.activity.receivegoods;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.service.receiveGoodsService.ReceiveGoodsService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConfirmReceiveGoodsActivity_ extends ConfirmReceiveGoodsActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Instance notifier that every setContentView overload reports to.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is the static current one, init_ registers the listener on it. The
        // old notifier comes back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged, which fills the views and then calls init(). As a
        // result, init() reads the intent only after the views exist.
        setContentView(R.layout.activity_shouhuo);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is assigned before super.onCreate and before any view binding, so init() and
        // the click handlers find it set.
        receiveGoodsService = ReceiveGoodsService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later content change rebinds all fields and runs init() again.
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

    public static ConfirmReceiveGoodsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ConfirmReceiveGoodsActivity_.IntentBuilder_(fragment);
    }

    public static ConfirmReceiveGoodsActivity_.IntentBuilder_ intent(Context context) {
        return new ConfirmReceiveGoodsActivity_.IntentBuilder_(context);
    }

    public static ConfirmReceiveGoodsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConfirmReceiveGoodsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    void requestReceiveGoods(final String orderId) {
        // Runs the base method's service call off the main thread with zero delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Calling super skips this override, so the base body runs on the worker
                    // instead of scheduling another task.
                    ConfirmReceiveGoodsActivity_.super.requestReceiveGoods(orderId);
                } catch (final Throwable e) {
                    // A failure in the network call goes to the default uncaught-exception handler
                    // for this worker thread instead of being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void showResult(final String result) {
        // Posts the base showResult to the UI thread with zero delay, because it shows toasts and
        // starts an activity. The worker thread returns at once.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // super bypasses the override, so the call does not re-post itself.
                ConfirmReceiveGoodsActivity_.super.showResult(result);
            }
        }
                , 0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        // Each found view is cast to its field type; a missing id leaves the field null.
        orderIdView = (TextView) hasViews.internalFindViewById(R.id.orderId);
        placeView = (TextView) hasViews.internalFindViewById(R.id.place);
        goodsNameView = (TextView) hasViews.internalFindViewById(R.id.goodsName);
        carSizeView = (TextView) hasViews.internalFindViewById(R.id.carSize);
        goodsWeightView = (TextView) hasViews.internalFindViewById(R.id.goodsWeight);
        refuseButton = (Button) hasViews.internalFindViewById(R.id.refuse);
        submitButton = (Button) hasViews.internalFindViewById(R.id.submit);
        {
            View view = hasViews.internalFindViewById(R.id.goBack);
            // Each listener is set only when its view exists, so a layout without one of these ids
            // gets no handler and raises no error.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ConfirmReceiveGoodsActivity_.this.onGoBackClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.refuse);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ConfirmReceiveGoodsActivity_.this.openRefuseActivity();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.submit);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ConfirmReceiveGoodsActivity_.this.submitReceive();
                    }

                }
                );
            }
        }
        // init() comes after every field and listener is set.
        init();
    }


    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ConfirmReceiveGoodsActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ConfirmReceiveGoodsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, ConfirmReceiveGoodsActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConfirmReceiveGoodsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Each constructor sets at most one fragment field. With neither set, the start uses
            // ActivityCompat only when context is an Activity; otherwise it uses startActivity with no
            // request code.
            if (fragmentSupport_!= null) {
                // This branch passes no lastOptions.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else
            {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
