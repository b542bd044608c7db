/*
 * Wires PaySuccessActivity to AndroidAnnotations and is the class that callers launch. onCreate
 * swaps in this instance's notifier while init_ registers the activity as listener and
 * super.onCreate runs, then restores the old one and sets the layout. Each setContentView overload
 * fires the notifier, which calls onViewChanged. onViewChanged looks up every field by id,
 * attaches the click listeners for goBack and bd_img, and then calls init(). The static intent
 * factories return an IntentBuilder_ aimed at this class. Its startForResult tries a support
 * fragment first, then a framework fragment, then an Activity context, and falls back to a plain
 * startActivity.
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

public final class PaySuccessActivity_
    extends PaySuccessActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate has returned, so view binding and init run
        // after the base activity is created; notifyViewChanged uses the instance field, not the
        // global notifier just restored.
        setContentView(R.layout.carinsurance_baodanmessage);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so replacing the content view again rebinds all fields and runs
        // init once more.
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
        // Searches the whole window; an id missing from the layout leaves the matching field null.
        return ((T)(findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is not declared in PaySuccessActivity, so it comes from BaseActivity and is bound
        // here with the rest.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        messageView = ((TextView) hasViews.internalFindViewById(R.id.tv_message));
        nameView = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        carNumView = ((TextView) hasViews.internalFindViewById(R.id.tv_carnum));
        timeView = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        trafficCostView = ((TextView) hasViews.internalFindViewById(R.id.tv_trafficCost));
        commercialCostView = ((TextView) hasViews.internalFindViewById(R.id.tv_commercialCost));
        travelTaxView = ((TextView) hasViews.internalFindViewById(R.id.tv_travelTax));
        totalPriceView = ((TextView) hasViews.internalFindViewById(R.id.tv_totalPrice));
        discountPriceView = ((TextView) hasViews.internalFindViewById(R.id.tv_discountPrice));
        discountView = ((TextView) hasViews.internalFindViewById(R.id.tv_discount));
        premiumView = ((TextView) hasViews.internalFindViewById(R.id.tv_premiun));
        timeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_time));
        priceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_price));
        submitLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_submit));
        buttonLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_btn));
        paySuccessLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.pa_lay));
        // adImage uses the bd_img id, the same id onPhotoClick is tied to, so tapping the policy
        // image opens the picture viewer.
        adImage = ((ImageView) hasViews.internalFindViewById(R.id.bd_img));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // A listener is attached only when the layout has the view, so a missing button is skipped
        // rather than dereferenced.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaySuccessActivity_.this.onGoBackClick();
                }

            });
        }
        if (adImage!= null) {
            adImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaySuccessActivity_.this.onPhotoClick();
                }

            });
        }
        // Called last so every field above is bound before initViews reads them.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * The constructor used decides which of these is set; the Context constructor leaves both
         * null and startForResult falls through to the context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PaySuccessActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, PaySuccessActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PaySuccessActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first so the result comes back to that fragment rather
            // than to its host activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is started without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a starter that wraps the launching context for any calls made after the
            // activity has started.
            return new PostActivityStarter(context);
        }

    }

}
