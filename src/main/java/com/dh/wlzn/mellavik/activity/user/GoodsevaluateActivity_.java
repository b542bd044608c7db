/*
 * Runs the goods evaluation screen of GoodsevaluateActivity under AndroidAnnotations. It inflates
 * the tradinggoods_evaluation layout, binds the parent's view fields and wires the submit and back
 * clicks. It also moves submitEvaluate onto a background thread and showSubmitResult back onto the
 * UI thread. Control runs from onCreate to setContentView to onViewChanged, which ends by calling
 * the parent's init(), so init sees every view field already set. The static intent methods return
 * an IntentBuilder_ that launches this subclass rather than the parent, from a context, a
 * framework fragment or a support fragment.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.mellavik.entity.order.Evaluate;
import com.dh.wlzn.mellavik.service.userService.EvaluateService_;
import com.dh.wlzn.mellavik.view.iview.StarView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsevaluateActivity_
    extends GoodsevaluateActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: the activity registers itself on it during onCreate, and it fires
     * onViewChanged after every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static GoodsevaluateActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new GoodsevaluateActivity_.IntentBuilder_(fragment);
    }

    public static GoodsevaluateActivity_.IntentBuilder_ intent(Context context) {
        return new GoodsevaluateActivity_.IntentBuilder_(context);
    }

    public static GoodsevaluateActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GoodsevaluateActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Runs before super.onCreate, while onViewChangedNotifier_ is the current notifier, so the
     * registration lands on this instance's notifier. The evaluation service is assigned here so
     * it is already set when the parent's onCreate and later init run.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        evaluateService = EvaluateService_.getInstance_(this);
    }

    /**
     * Runs the parent's submitEvaluate as a zero-delay BackgroundExecutor task and returns at
     * once. Anything the parent throws there goes to the default uncaught exception handler
     * instead of being lost on the worker thread.
     */
    @Override
    void submitEvaluate(final Evaluate evaluate, final String content) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    GoodsevaluateActivity_.super.submitEvaluate(evaluate,content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Posts the parent's showSubmitResult to the UI thread with zero delay, so a background submit
     * can hand its response back and still touch views.
     */
    @Override
    void showSubmitResult(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GoodsevaluateActivity_.super.showSubmitResult(response);
            }

        }
        , 0L);
    }

    /**
     * Unchecked cast: a wrong view type shows up only where the caller casts the result, as in
     * onViewChanged.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register on this instance's notifier, and the previous global
        // notifier is restored after super.onCreate. setContentView comes last and fires
        // onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(com.dh.wlzn.R.layout.tradinggoods_evaluation);
    }

    /**
     * Each overload notifies only after the parent has set the content, so onViewChanged finds
     * views in the new layout. Calling any overload again rebinds every field and runs init()
     * again.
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

    /**
     * Looks up each view by id and assigns the parent's field. An id missing from the layout
     * leaves its field null, and a click listener is attached only when its view exists. init() is
     * called last, after all fields are assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.title));
        ratingBar = ((RatingBar) hasViews.internalFindViewById(com.dh.wlzn.R.id.wlzn_star));
        timeText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.time));
        placeText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.place));
        carRatingBar = ((RatingBar) hasViews.internalFindViewById(com.dh.wlzn.R.id.carRatingBar));
        contactNameText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.name));
        insuranceIcon = ((ImageView) hasViews.internalFindViewById(com.dh.wlzn.R.id.car_isinsurance));
        authenticationIcon = ((ImageView) hasViews.internalFindViewById(com.dh.wlzn.R.id.car_isauthentication));
        vipIcon = ((ImageView) hasViews.internalFindViewById(com.dh.wlzn.R.id.car_isvip));
        contentInput = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.eva_text));
        starView = ((StarView) hasViews.internalFindViewById(com.dh.wlzn.R.id.wl_star));
        submitButton = ((Button) hasViews.internalFindViewById(com.dh.wlzn.R.id.goods_evaluationsubmit));
        View view_goBack = hasViews.internalFindViewById(com.dh.wlzn.R.id.goBack);
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoodsevaluateActivity_.this.onSubmitClicked();
                }

            }
            );
        }
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoodsevaluateActivity_.this.onBackClicked();
                }

            }
            );
        }
        init();
    }

    /**
     * Builds the launch intent for GoodsevaluateActivity_ and keeps the fragment it was built
     * from, if any, so a result returns to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GoodsevaluateActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GoodsevaluateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GoodsevaluateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GoodsevaluateActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in this order: support fragment, then framework fragment, then an
         * Activity context, and last a plain context, which can only call startActivity, so
         * requestCode has no effect there. Example: built from a non-Activity context,
         * startForResult(7) just starts the activity and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
