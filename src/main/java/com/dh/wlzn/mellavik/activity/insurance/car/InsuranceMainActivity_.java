/*
 * An Activity subclass that binds its views and click handlers once a layout is set, and offers
 * builders that start it from a Context or a fragment. onCreate makes this instance's notifier the
 * current one, registers itself as a listener, runs the superclass onCreate, restores the previous
 * notifier and then sets the insurance home layout. Each setContentView overload fires the
 * notifier, which calls onViewChanged to look up the views, attach the click handlers and finally
 * call init(). IntentBuilder_ chooses how to launch the activity from the constructor that built
 * it.
 */
package com.dh.wlzn.mellavik.activity.insurance.car;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InsuranceMainActivity_ extends InsuranceMainActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; it holds the listener registered in init_ and is fired after every
     * content view change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.carinsurance_home);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only after the hierarchy is attached, so lookups in onViewChanged can find views;
        // calling any overload again binds everything anew.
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

    public static InsuranceMainActivity_.IntentBuilder_ intent(Context context) {
        return new InsuranceMainActivity_.IntentBuilder_(context);
    }

    public static InsuranceMainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InsuranceMainActivity_.IntentBuilder_(supportFragment);
    }

    public static InsuranceMainActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new InsuranceMainActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // internalFindViewById gives null for an id absent from the layout, so these fields may be
        // null afterwards.
        title = ((android.widget.TextView) hasViews.internalFindViewById(R.id.title));
        mainRelativeLayout = ((android.widget.RelativeLayout) hasViews.internalFindViewById(R.id.car_insurance));
        mainLinearLayout = ((android.widget.LinearLayout) hasViews.internalFindViewById(R.id.homeinsurance));
        {
            View view = hasViews.internalFindViewById(R.id.goBack);
            // A layout without goBack simply gets no back handler.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InsuranceMainActivity_.this.onBack();
                    }
                });
            }
        }
        {
            // Both containers route to the same handler and pass the clicked view, so
            // onInsuranceClick must tell them apart by the view.
            if (mainRelativeLayout!= null) {
                mainRelativeLayout.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InsuranceMainActivity_.this.onInsuranceClick(view);
                    }
                });
            }
        }
        {
            if (mainLinearLayout!= null) {
                mainLinearLayout.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InsuranceMainActivity_.this.onInsuranceClick(view);
                    }
                });
            }
        }
        // Runs last, so init sees the bound fields and attached listeners.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException at the caller's
        // assignment, not here.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<InsuranceMainActivity_.IntentBuilder_> {

        /**
         * At most one of these two fields is set, by the constructor used; startForResult picks
         * its launch route from them.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InsuranceMainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InsuranceMainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InsuranceMainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Route order: support fragment, then platform fragment, then an Activity context, and
            // otherwise a plain start.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is not
                        // used on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
