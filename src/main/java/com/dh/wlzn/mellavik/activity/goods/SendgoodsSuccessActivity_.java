/*
 * Subclass that wires SendgoodsSuccessActivity at runtime. During onCreate it injects the goods
 * and car services, then sets the pub_goods_success layout. Every setContentView variant fires the
 * notifier, so onViewChanged binds the title and text views, hooks the goBack view to onBackClick
 * and calls init(). Static intent(...) methods return a builder that launches this subclass from a
 * context, a platform fragment or a support fragment.
 */
package com.dh.wlzn.mellavik.activity.goods;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.service.carService.CarService_;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendgoodsSuccessActivity_
    extends SendgoodsSuccessActivity
    implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is current only while init_ and super.onCreate run, so the
        // registration in init_ attaches to it; it is restored before setContentView, which fires
        // this notifier directly.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because the layout is set after super.onCreate, the parent's onCreate runs before any
        // view is bound and before init() starts the countdown.
        setContentView(R.layout.pub_goods_success);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        goodsService = GoodsService_.getInstance_(this);
        carService = CarService_.getInstance_(this);
    }

    /**
     * Each setContentView overload rebinds views and calls init() again, so every call starts a
     * new countdown.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        toMainText = ((TextView) hasViews.internalFindViewById(R.id.toMain));
        goodsNameText = ((TextView) hasViews.internalFindViewById(R.id.addgodds_name));
        View view_goBackView = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBackView != null) {
            view_goBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendgoodsSuccessActivity_.this.onBackClick();
                }
            });
        }
        init();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View>T internalFindViewById(int id) {
        // Plain activity lookup; null before setContentView or when the id is missing.
        return (T) findViewById(id);
    }

    public static SendgoodsSuccessActivity_.IntentBuilder_ intent(Context context) {
        return new SendgoodsSuccessActivity_.IntentBuilder_(context);
    }

    public static SendgoodsSuccessActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SendgoodsSuccessActivity_.IntentBuilder_(fragment);
    }

    public static SendgoodsSuccessActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SendgoodsSuccessActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SendgoodsSuccessActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SendgoodsSuccessActivity_.class);
        }

        /**
         * The fragment's activity becomes the context, so the fragment should be attached when the
         * builder is made; the fragment is kept so a result returns to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SendgoodsSuccessActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SendgoodsSuccessActivity_.class);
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
