/*
 * Subclass that carries out the annotations on TempConfirmReceiveGoodsActivity: it binds every
 * view field, attaches the three click handlers and only then calls init. onCreate makes this
 * instance's notifier current and registers the activity as its listener. It then runs the
 * parent's onCreate, restores the prior notifier and sets the layout. Each setContentView overload
 * then notifies the listener, which lands in onViewChanged. IntentBuilder_ builds intents that
 * target this subclass and starts it from a context, a framework fragment or a support fragment.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TempConfirmReceiveGoodsActivity_
    extends TempConfirmReceiveGoodsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; setContentView fires it so onViewChanged runs after the
     * layout is inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_ so the registration there goes to this instance's notifier
        // rather than whichever was current before; the previous notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means view binding and init both happen after super.onCreate has
        // finished.
        setContentView(R.layout.activity_confirmreceipt);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify after inflating, so views are bound whichever overload a caller
     * uses.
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
     * Rebinds every field from the current layout; a view missing from the layout leaves its field
     * null, and each click handler below is attached only when its view exists.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is an inherited field and is filled here along with this screen's own views.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        goodsImage = ((ImageView) hasViews.internalFindViewById(R.id.goodsImg));
        placeText = ((TextView) hasViews.internalFindViewById(R.id.place));
        goodsNameText = ((TextView) hasViews.internalFindViewById(R.id.goodsName));
        carSizeText = ((TextView) hasViews.internalFindViewById(R.id.carSize));
        goodsWeightText = ((TextView) hasViews.internalFindViewById(R.id.goodsWeight));
        unitTypeText = ((TextView) hasViews.internalFindViewById(R.id.unitType));
        orderIdText = ((TextView) hasViews.internalFindViewById(R.id.orderId));
        shipmentFeeText = ((TextView) hasViews.internalFindViewById(R.id.shipmentFee));
        carMoneyText = ((TextView) hasViews.internalFindViewById(R.id.carMoney));
        goodMoneyText = ((TextView) hasViews.internalFindViewById(R.id.goodsMoney));
        totalFreightText = ((TextView) hasViews.internalFindViewById(R.id.Totalprice));
        oilCardPriceText = ((TextView) hasViews.internalFindViewById(R.id.downline_price));
        actualPaymentText = ((TextView) hasViews.internalFindViewById(R.id.sj_price));
        comprehensiveChargeText = ((TextView) hasViews.internalFindViewById(R.id.comprehensive_price));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submit));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        View view_to_detail = hasViews.internalFindViewById(R.id.to_detail);

        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onGoBackClicked();
                }

            }
            );
        }

        if (view_to_detail!= null) {

            view_to_detail.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onDetailClicked();
                }

            }
            );

        }

        if (submitButton!= null) {

            submitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSubmitClicked();
                }

            }
            );
        }

        // init runs last, after all fields are set, because showGoodsInfo writes into these views.
        init();
    }

    /**
     * Plain findViewById with an unchecked cast; asking for the wrong type surfaces as a
     * ClassCastException at the caller's assignment.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Entry points for starting this screen; each returns a builder whose intent already targets
     * this subclass.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Builder that remembers which fragment, if any, created it, so a result is routed back to
     * that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, TempConfirmReceiveGoodsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TempConfirmReceiveGoodsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TempConfirmReceiveGoodsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Dispatch order is support fragment, then framework fragment, then an Activity context
         * through ActivityCompat. The support fragment call passes no options. A non-Activity
         * context falls back to startActivity, where no request code is passed and no result can
         * come back.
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
