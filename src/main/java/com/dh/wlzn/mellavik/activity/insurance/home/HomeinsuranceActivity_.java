/*
 * Runs HomeinsuranceActivity with the work its AndroidAnnotations annotations declare. It sets the
 * content view and binds the @ViewById fields. It also routes the goBack and submit_insurance
 * clicks to onBackClick and onNextClick, then calls initViews once the views exist. View binding
 * goes through an OnViewChangedNotifier: setContentView notifies it, which leads to onViewChanged.
 * IntentBuilder_ builds an Intent for this class from a Context or either kind of Fragment, and
 * starts it for a result from whichever source it was given.
 */
package com.dh.wlzn.mellavik.activity.insurance.home;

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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeinsuranceActivity_
    extends HomeinsuranceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this activity as a listener during onCreate, so that setContentView can trigger
     * view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The per-activity notifier is swapped in before init_, so registerOnViewChangedListener
        // adds this activity to it and not to another one. The previous notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view notifies the notifier, which calls onViewChanged. So the fields
        // are bound and initViews runs at this point.
        setContentView(R.layout.carinsurance_main_home);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView overload notifies listeners, so the views are bound again whichever
     * form is used.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HomeinsuranceActivity_.IntentBuilder_ intent(Context context) {
        return new HomeinsuranceActivity_.IntentBuilder_(context);
    }

    public static HomeinsuranceActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HomeinsuranceActivity_.IntentBuilder_(fragment);
    }

    public static HomeinsuranceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new HomeinsuranceActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Fills each annotated field from the current view tree before initViews runs. initViews and
     * InitEvent use these fields directly.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.title));
        mainInsuranceTab = ((TextView) hasViews.internalFindViewById(R.id.main_insurance));
        nextInsuranceTab = ((TextView) hasViews.internalFindViewById(R.id.next_insurance));
        deductibleInsuranceTab = ((TextView) hasViews.internalFindViewById(R.id.deductible_insurance));
        cardInsuranceTab = ((TextView) hasViews.internalFindViewById(R.id.card_insurance));
        insureTab = ((TextView) hasViews.internalFindViewById(R.id.Insure));
        customerPhoneView = ((TextView) hasViews.internalFindViewById(R.id.customerphone));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submit_insurance));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // The click listener is only attached if the layout actually contains the view.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    HomeinsuranceActivity_.this.onBackClick();
                }

            });
        }
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    HomeinsuranceActivity_.this.onNextClick();
                }

            });
        }
        // Called last, so that titleView, the tab views and submitButton are all bound before
        // initViews uses them.
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HomeinsuranceActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, HomeinsuranceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HomeinsuranceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HomeinsuranceActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The intent is started from the support fragment if there is one, otherwise from the
         * platform fragment. Either way the result goes back to that fragment. Without a fragment
         * it is started from the Activity. A Context that is not an Activity falls back to a plain
         * startActivity, and the requestCode is not used.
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
