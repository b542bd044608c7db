/*
 * Wires the send-car success screen onto SendCarSuccessActivity: it injects the car and goods
 * service instances, binds the title, titleView and countdownView text views, hooks the goBack
 * view to onBackClick and then calls init(). Service injection happens in init_ before the parent
 * onCreate, so both services already exist while it runs; view binding waits for the
 * setContentView that comes after it. IntentBuilder_ opens this screen from a context or a
 * fragment.
 */
package com.dh.wlzn.mellavik.activity.car;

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

public final class SendCarSuccessActivity_
    extends SendCarSuccessActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back means registrations made later go to it and not to
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged and, with it, init().
        setContentView(R.layout.pub_car_success);
    }

    /**
     * Runs after this activity's notifier is installed, so the registration below lands on
     * onViewChangedNotifier_ and not on an outer one.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        carService = CarService_.getInstance_(this);
        goodsService = GoodsService_.getInstance_(this);
    }

    /**
     * Each setContentView overload notifies, so replacing the content re-runs the binding and
     * init().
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
        titleView = ((TextView) hasViews.internalFindViewById(R.id.titleView));
        countdownView = ((TextView) hasViews.internalFindViewById(R.id.countdownView));
        {
            // The back view is optional: if the layout has no goBack id, no handler is set and no
            // error is raised.
            View view = hasViews.internalFindViewById(R.id.goBack);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SendCarSuccessActivity_.this.onBackClick();
                    }

                }
                );
            }
        }
        // Called only after all fields and the back handler are in place.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Entry points for opening this screen. The fragment forms take their context from the
     * fragment's getActivity(), so the fragment must be attached.
     */
    public static SendCarSuccessActivity_.IntentBuilder_ intent(Context context) {
        return new SendCarSuccessActivity_.IntentBuilder_(context);
    }

    public static SendCarSuccessActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SendCarSuccessActivity_.IntentBuilder_(fragment);
    }

    public static SendCarSuccessActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SendCarSuccessActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SendCarSuccessActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SendCarSuccessActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SendCarSuccessActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SendCarSuccessActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, then an Activity context. Any
         * other context gets a plain startActivity, where requestCode is dropped and no result
         * returns. The support fragment call does not pass lastOptions.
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
