/*
 * Shows the details of one truck insurance policy by subclassing SecureSuccessActivity and filling
 * its fields from the carinsurance_baodanmessage layout. While the parent onCreate runs, this
 * activity's own notifier is installed, so init_ registers the activity as a listener on it. The
 * later setContentView fires that notifier, and onViewChanged then binds the text views, layouts
 * and policy image and attaches the back, image and call click handlers. It then calls the
 * parent's init. The nested IntentBuilder_ builds an intent for this class from a Context or
 * either kind of fragment, and decides who starts it for a result.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.truck;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SecureSuccessActivity_
    extends SecureSuccessActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; whatever registers while it is installed in onCreate (here only this
     * activity) is called back after every setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes the static registration in init_ land on onViewChangedNotifier_;
        // the previous notifier is put back afterwards, so registrations outside this window go
        // where they went before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so view binding and the parent's
        // init run after the parent's own onCreate has finished.
        setContentView(R.layout.carinsurance_baodanmessage);
    }

    private void init_(Bundle savedInstanceState) {
        // Attaches to whichever notifier replaceNotifier installed, which during onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify, so any later content change binds the fields again and calls
        // init again.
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
        // A lookup returns null when the id is missing from the current layout; the fields are
        // assigned anyway, and only the click wiring below checks for null.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        statusText = ((TextView) hasViews.internalFindViewById(R.id.tv_message));
        applicantNameText = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        carNumText = ((TextView) hasViews.internalFindViewById(R.id.tv_carnum));
        applicationTimeText = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        trafficCostText = ((TextView) hasViews.internalFindViewById(R.id.tv_trafficCost));
        commercialCostText = ((TextView) hasViews.internalFindViewById(R.id.tv_commercialCost));
        travelTaxText = ((TextView) hasViews.internalFindViewById(R.id.tv_travelTax));
        totalPremiumText = ((TextView) hasViews.internalFindViewById(R.id.tv_totalPrice));
        preferentialAmountText = ((TextView) hasViews.internalFindViewById(R.id.tv_discountPrice));
        commercialDiscountText = ((TextView) hasViews.internalFindViewById(R.id.tv_discount));
        premiumText = ((TextView) hasViews.internalFindViewById(R.id.tv_premiun));
        commercialPolicyNumText = ((TextView) hasViews.internalFindViewById(R.id.tv_commercialPiccNum));
        commercialStartText = ((TextView) hasViews.internalFindViewById(R.id.tv_commercialStarttime));
        commercialEndText = ((TextView) hasViews.internalFindViewById(R.id.tv_commercialEndTime));
        trafficPolicyNumText = ((TextView) hasViews.internalFindViewById(R.id.tv_trafficPiccNum));
        trafficStartText = ((TextView) hasViews.internalFindViewById(R.id.tv_trafficStartTime));
        trafficEndText = ((TextView) hasViews.internalFindViewById(R.id.tv_trafficEndTime));
        trafficInfoLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_time));
        commercialInfoLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_price));
        payLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_submit));
        bottomLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_btn));
        callLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.call_layout));
        contactLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.pa_lay));
        policyImage = ((ImageView) hasViews.internalFindViewById(R.id.whole_policy));
        {
            // The back button has no field; it is looked up here only to attach onBackClick.
            View view = hasViews.internalFindViewById(R.id.btn_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onBackClick();
                    }
                });
            }
        }
        if (policyImage!= null) {
            policyImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onPhotoClick();
                }
            });
        }
        if (callLayout!= null) {
            callLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCallClick();
                }
            });
        }
        // Runs last, so init can rely on every field above having been assigned.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a type mismatch shows up as a ClassCastException where the caller
        // assigns the result.
        return ((T) findViewById(id));
    }

    /**
     * Typical use is intent(context) followed by the builder's start methods; the Fragment
     * overloads let the result go back to that fragment.
     */
    public static SecureSuccessActivity_ .IntentBuilder_ intent(Context context) {
        return new SecureSuccessActivity_ .IntentBuilder_(context);
    }

    public static SecureSuccessActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SecureSuccessActivity_ .IntentBuilder_(fragment);
    }

    public static SecureSuccessActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SecureSuccessActivity_ .IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SecureSuccessActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor was used; startForResult
         * checks them to choose who launches the activity.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SecureSuccessActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the builder's context.
            super(fragment.getActivity(), SecureSuccessActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SecureSuccessActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context through ActivityCompat. A plain Context cannot receive a result, so it only
            // starts the activity and ignores requestCode. The support fragment call passes no
            // lastOptions.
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
            // The returned starter wraps the builder's context, not the fragment.
            return new PostActivityStarter(context);
        }

    }

}
