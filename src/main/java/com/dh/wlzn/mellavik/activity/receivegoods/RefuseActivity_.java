/*
 * Extends the refusal screen with view binding, click wiring, service lookup and threading.
 * onCreate swaps in its own notifier, registers itself and fetches the service instance, then runs
 * the parent onCreate, restores the notifier and sets the layout. Each setContentView variant then
 * notifies onViewChanged, which binds every field, attaches the click listeners and calls init.
 * refuse runs on a background executor and showRefuseResult on the UI thread. IntentBuilder_
 * starts the screen from a context, a platform fragment or a support fragment.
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
import android.widget.EditText;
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

public final class RefuseActivity_ extends RefuseActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds only this activity's listener, so it reaches no other component.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is assigned here, before any view is bound or any click can reach refuse.
        receiveGoodsService = ReceiveGoodsService_.getInstance_(this);
    }

    /**
     * Each factory picks the constructor that matches where the screen is started from, which
     * decides how startForResult delivers the result.
     */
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
    public void onCreate(Bundle savedInstanceState) {
        // While init_ registers, the static notifier points at this activity's own, so the
        // registration lands there; the previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored triggers onViewChanged through the
        // override below.
        setContentView(R.layout.activity_refuse);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each way of setting content notifies, so the views are bound again and init runs again
        // whenever the layout is replaced.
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
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is bound along with this screen's own fields; an id missing from the layout leaves
        // its field null.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        orderIdView = ((TextView) hasViews.internalFindViewById(R.id.orderId));
        placeView = ((TextView) hasViews.internalFindViewById(R.id.place));
        goodsNameView = ((TextView) hasViews.internalFindViewById(R.id.goodsName));
        carSizeView = ((TextView) hasViews.internalFindViewById(R.id.carSize));
        goodsWeightView = ((TextView) hasViews.internalFindViewById(R.id.goodsWeight));
        selectReasonView = ((TextView) hasViews.internalFindViewById(R.id.selectReason));
        reasonInput = ((EditText) hasViews.internalFindViewById(R.id.reason));
        refuseButton = ((Button) hasViews.internalFindViewById(R.id.refuse));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submit));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        View view_cancel = hasViews.internalFindViewById(R.id.cancel);
        // A listener is attached only when the view exists in the layout.
        if (view_goBack != null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RefuseActivity_.this.onGoBackClick();
                }
            });
        }
        if (selectReasonView != null) {
            selectReasonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RefuseActivity_.this.showReasonDialog();
                }
            });
        }
        if (view_cancel != null) {
            view_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RefuseActivity_.this.onCancelClick();
                }
            });
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RefuseActivity_.this.onSubmitClick();
                }
            });
        }
        // init runs last, so the order summary is written into views that are already bound.
        init();
    }

    @Override
    void refuse(final String reason) {
        // The refusal request runs on a background executor, and any throwable is passed to the
        // default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RefuseActivity_.super.refuse(reason);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void showRefuseResult(final String result) {
        // Posted with no delay, so the reply is handled on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                RefuseActivity_.super.showRefuseResult(result);
            }
        }
                , 0L);
    }

    /**
     * Builds the Intent for this screen and keeps the fragment, if any, that should receive the
     * result.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<RefuseActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RefuseActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RefuseActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RefuseActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Delivery order is a support fragment first (without options), then a platform
            // fragment with options, then an Activity context through ActivityCompat.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the screen is started
                        // here with the request code dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
