/*
 * Subclass that puts CarinsuranceActivity's annotations into effect. onCreate registers it with
 * its own notifier and sets the carinsurance_main layout; every setContentView overload then fires
 * onViewChanged, which binds the views by id, attaches the goBack and submit click handlers and
 * finally calls initView. IntentBuilder_ starts the activity from a Context, a framework Fragment
 * or a support Fragment.
 */
package com.dh.wlzn.mellavik.activity.insurance.car;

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

public final class CarinsuranceActivity_
    extends CarinsuranceActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With its own notifier swapped in, the registration in init_ lands on
        // onViewChangedNotifier_; the previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and setContentView's notify is what binds the
        // views, so no view field is usable before this line.
        setContentView(R.layout.carinsurance_main);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so any later setContentView rebinds the views and reruns
        // initView, which replaces truckSecure and selects a step again.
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

    public static CarinsuranceActivity_ .IntentBuilder_ intent(Context context) {
        return new CarinsuranceActivity_ .IntentBuilder_(context);
    }

    public static CarinsuranceActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new CarinsuranceActivity_ .IntentBuilder_(fragment);
    }

    public static CarinsuranceActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CarinsuranceActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names differ from some ids: titleView reads R.id.title and submitButton reads
        // R.id.submit_insurance, the same id onSubmit is bound to.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.title));
        mainInsuranceTab = ((TextView) hasViews.internalFindViewById(R.id.main_insurance));
        nextInsuranceTab = ((TextView) hasViews.internalFindViewById(R.id.next_insurance));
        deductibleInsuranceTab = ((TextView) hasViews.internalFindViewById(R.id.deductible_insurance));
        cardInsuranceTab = ((TextView) hasViews.internalFindViewById(R.id.card_insurance));
        insureTab = ((TextView) hasViews.internalFindViewById(R.id.Insure));
        customerPhoneView = ((TextView) hasViews.internalFindViewById(R.id.customerphone));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submit_insurance));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // A layout without goBack or submit_insurance just gets no handler for it.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CarinsuranceActivity_ .this.onBack();
                }

            }
            );
        }
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CarinsuranceActivity_ .this.onSubmit();
                }

            }
            );
        }
        // initView runs last because it uses titleView and the tab fields assigned above.
        initView();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to Activity.findViewById, which finds nothing until a content view is set.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CarinsuranceActivity_ .IntentBuilder_>
    {

        /**
         * Only the field matching the constructor used is set; startForResult relies on that to
         * choose who receives the result.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CarinsuranceActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), CarinsuranceActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CarinsuranceActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then framework fragment, then an Activity context, so the
            // result returns to whoever started it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context can only start it plainly, so requestCode is
                        // unused and no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
