/*
 * Subclass of UserCenterInsuranceActivity that binds its views and buttons and offers an intent
 * builder for starting it. During onCreate this instance's notifier is made current so init_
 * registers the activity with it. Once the base onCreate returns, the previous notifier is
 * restored and the layout is set, which fires the notifier and runs onViewChanged. That callback
 * fills title and insuranceBalance, routes goBack, payInsurance_btn and buyInsurance_btn to
 * goBackClick, rechargeClick and buyClick, then calls init().
 */
package com.dh.wlzn.mellavik.activity.user;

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

public final class UserCenterInsuranceActivity_ extends UserCenterInsuranceActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier first is what makes the registration in init_ land on
        // onViewChangedNotifier_; the previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; onViewChanged still fires because
        // setContentView notifies this instance's notifier directly.
        setContentView(R.layout.activity_usercenter_insurance);
    }

    private void init_(Bundle savedInstanceState) {
        // Only the listener registration happens here; no bean is injected for this screen.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each variant notifies only after the base call, so the views exist by the time
        // onViewChanged looks them up.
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

    public static UserCenterInsuranceActivity_.IntentBuilder_ intent(Context context) {
        return new UserCenterInsuranceActivity_.IntentBuilder_(context);
    }

    public static UserCenterInsuranceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new UserCenterInsuranceActivity_.IntentBuilder_(supportFragment);
    }

    public static UserCenterInsuranceActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new UserCenterInsuranceActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type: a mismatch fails with ClassCastException at the
        // assignment, and an unknown id yields null.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        insuranceBalance = ((TextView) hasViews.internalFindViewById(R.id.insuranceBalance));
        {
            View view = hasViews.internalFindViewById(R.id.goBack);
            // Each handler is attached only when its view exists in the layout; a missing button
            // is skipped without error.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        UserCenterInsuranceActivity_.this.goBackClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.payInsurance_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        UserCenterInsuranceActivity_.this.rechargeClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.buyInsurance_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        UserCenterInsuranceActivity_.this.buyClick();
                    }

                }
                );
            }
        }
        // init() runs last, after every field and click handler is set.
        init();
    }

    /**
     * Keeps the fragment it was built from, so results reach that fragment instead of only its
     * host activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserCenterInsuranceActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserCenterInsuranceActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), UserCenterInsuranceActivity_.class);
            fragmentSupport_ = supportFragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), UserCenterInsuranceActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference is support fragment, then platform fragment, then an Activity context.
            // The support path passes no options, and a non-Activity context starts the screen
            // without requestCode, so no result returns.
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
