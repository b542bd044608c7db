/*
 * Wires DedicatedlineDetails at runtime by binding every view field by resource id, attaching the
 * click handlers and then calling init. onCreate makes this instance's notifier current while
 * registering itself as listener, restores the previous notifier after super.onCreate, and then
 * sets the layout. Each setContentView override notifies the listener, so onViewChanged runs once
 * the layout is in place. IntentBuilder_ builds an Intent for this screen and starts it from a
 * Context, a framework Fragment or a support Fragment.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DedicatedlineDetails_
    extends DedicatedlineDetails
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_, which is this activity, and passes this activity as
     * the HasViews source on each notification.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_ so that registerOnViewChangedListener adds this activity to
        // its own notifier rather than to whichever one was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate and the notifier restore, and this call
        // triggers onViewChanged and with it the whole init sequence.
        setContentView(R.layout.dedicated_detail_infor);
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

    /**
     * Every overload notifies, so calling setContentView again rebinds all fields and runs init a
     * second time.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is declared in the superclass and bound here like the other fields so that
        // setTitle can use it.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        startPlaceView = ((TextView) hasViews.internalFindViewById(R.id.tvNetwork));
        companyNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_contacts));
        phoneView = ((TextView) hasViews.internalFindViewById(R.id.tv_phone));
        floorPriceView = ((TextView) hasViews.internalFindViewById(R.id.tv_startprice));
        endPlaceView = ((TextView) hasViews.internalFindViewById(R.id.endplace));
        priceQuantity1View = ((TextView) hasViews.internalFindViewById(R.id.tv_yunliang1));
        priceValue1View = ((TextView) hasViews.internalFindViewById(R.id.tv_baojia1));
        priceQuantity2View = ((TextView) hasViews.internalFindViewById(R.id.tv_yunliang2));
        priceValue2View = ((TextView) hasViews.internalFindViewById(R.id.tv_baojia2));
        priceQuantity3View = ((TextView) hasViews.internalFindViewById(R.id.tv_yunliang3));
        priceValue3View = ((TextView) hasViews.internalFindViewById(R.id.tv_baojia3));
        priceQuantity4View = ((TextView) hasViews.internalFindViewById(R.id.tv_yunliang4));
        priceValue4View = ((TextView) hasViews.internalFindViewById(R.id.tv_baojia4));
        priceQuantity5View = ((TextView) hasViews.internalFindViewById(R.id.tv_yunliang5));
        priceValue5View = ((TextView) hasViews.internalFindViewById(R.id.tv_baojia5));
        timelinessView = ((TextView) hasViews.internalFindViewById(R.id.tv_translate));
        timelinessUnitView = ((TextView) hasViews.internalFindViewById(R.id.tv_translate_unit));
        frequencyDaysView = ((TextView) hasViews.internalFindViewById(R.id.tv_days));
        frequencyTimesView = ((TextView) hasViews.internalFindViewById(R.id.tv_times));
        priceRow2 = ((LinearLayout) hasViews.internalFindViewById(R.id.ll2));
        priceRow3 = ((LinearLayout) hasViews.internalFindViewById(R.id.ll3));
        priceRow4 = ((LinearLayout) hasViews.internalFindViewById(R.id.ll4));
        priceRow5 = ((LinearLayout) hasViews.internalFindViewById(R.id.ll5));
        sendGoodsButton = ((Button) hasViews.internalFindViewById(R.id.btn_sendgoods));
        {
            // The back listener is attached only if that id exists in the current layout;
            // otherwise the back view gets no handler.
            View view = hasViews.internalFindViewById(R.id.goBack);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View arg0) {
                        DedicatedlineDetails_.this.onBackClick();
                    }
                });
            }
        }
        // The listener is attached before init runs, and init may then hide the button, which
        // keeps the listener but leaves it unreachable.
        if (sendGoodsButton!= null) {
            sendGoodsButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View arg0) {
                    DedicatedlineDetails_.this.onSendGoodsClick();
                }
            });
        }
        // Called last so that every field above is bound when init reads it.
        init();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Meets HasViews by delegating to findViewById, so lookups search the current content view.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Every constructor fixes DedicatedlineDetails_ as the target. The Fragment variants take
     * their Context from fragment.getActivity() and keep the fragment so that the result returns
     * to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, DedicatedlineDetails_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DedicatedlineDetails_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DedicatedlineDetails_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
