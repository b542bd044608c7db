/*
 * Subclass of EnterpriseDetailActivity that supplies the threading, view lookup and click wiring
 * declared on it. onCreate registers this activity with its own notifier, obtains the
 * EnterpriseService_ instance, then sets the layout. Every setContentView overload fires the
 * notifier, so onViewChanged assigns each widget field, attaches click listeners and calls init().
 * loadEnterpriseDetail is moved to BackgroundExecutor and showEnterprise to UiThreadExecutor, so
 * the base class's fetch-then-display path crosses threads. IntentBuilder_ builds the intent that
 * starts this activity from a Context or from either fragment type.
 */
package com.dh.wlzn.mellavik.activity.goodsEnterprise;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.enterprise.Enterprise;
import com.dh.wlzn.mellavik.entity.enterprise.EnterpriseDetail;
import com.dh.wlzn.mellavik.service.enterprise.EnterpriseService_;
import com.dh.wlzn.mellavik.view.iview.StarView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EnterpriseDetailActivity_
    extends EnterpriseDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service must be set here, before setContentView triggers init, because init may call
        // loadEnterpriseDetail right away.
        enterpriseService = EnterpriseService_.getInstance_(this);
    }

    /**
     * The three overloads only choose where the launch happens; each one targets this subclass
     * rather than the base activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    void loadEnterpriseDetail(final EnterpriseDetail enterpriseDetail, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    // Exceptions from the network call are forwarded to the default uncaught
                    // handler instead of being lost on the worker thread.
                    EnterpriseDetailActivity_.super.loadEnterpriseDetail(enterpriseDetail, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void showEnterprise(final List<Enterprise> enterpriseList) {
        // Posted with zero delay so that setText and the other view calls in the superclass run on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                EnterpriseDetailActivity_.super.showEnterprise(enterpriseList);
            }

        }
        , 0);
    }

    public<T extends View> T internalFindViewById(int id) {
        // Searches the activity window, so it only finds views after setContentView.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to this instance's notifier while the swap is active; the
        // previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This comes after super.onCreate and after the notifier is restored; the override fires
        // onViewChangedNotifier_ directly, so view binding still happens here.
        setContentView(R.layout.enterprise_detail);
    }

    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        companyName = ((TextView) hasViews.internalFindViewById(R.id.companyName));
        // Field names differ from layout ids (phone is R.id.business, introduce is
        // R.id.qiye_text), so renaming ids in the layout means changing these lookups.
        phone = ((TextView) hasViews.internalFindViewById(R.id.business));
        introduce = ((TextView) hasViews.internalFindViewById(R.id.qiye_text));
        ratingBar = ((RatingBar) hasViews.internalFindViewById(R.id.wlzn_star));
        goodsButton = ((TextView) hasViews.internalFindViewById(R.id.btnGoods));
        carsButton = ((TextView) hasViews.internalFindViewById(R.id.btnCars));
        starView = ((StarView) hasViews.internalFindViewById(R.id.wl_star));
        enterpriseImage = ((ImageView) hasViews.internalFindViewById(R.id.en_pic));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // Listeners are attached only to views present in the layout; a missing view is skipped
        // rather than failing.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    EnterpriseDetailActivity_.this.onBackClick();
                }

            }
            );
        }
        if (goodsButton!= null) {
            goodsButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    EnterpriseDetailActivity_.this.onGoodsClick();
                }

            }
            );
        }
        if (carsButton!= null) {
            carsButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    EnterpriseDetailActivity_.this.onCarsClick();
                }

            }
            );
        }
        // init() runs after every field is assigned; because each setContentView call fires the
        // notifier, calling setContentView again reruns init and reloads the data.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        // All three overloads notify, so replacing the content view in any form rebinds the
        // fields.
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

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * The constructor used decides which of these two fields is set; the other stays null.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EnterpriseDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EnterpriseDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EnterpriseDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order is support fragment, then platform fragment, then an Activity context, so
         * the result returns to whoever built the intent. A plain Context has no caller to receive
         * a result, so it falls back to startActivity. The support-fragment path does not pass
         * lastOptions.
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
            // The starter wraps the builder's context so a transition can be chained after the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
