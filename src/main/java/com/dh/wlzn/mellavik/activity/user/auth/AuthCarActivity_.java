/*
 * Subclass of AuthCarActivity that binds its views, wires its click handlers and offers intent
 * builders for starting it. onCreate makes this instance's notifier current, registers the
 * activity as a listener, runs the parent onCreate, restores the earlier notifier and then sets
 * the layout. Every setContentView variant fires the notifier, which calls onViewChanged.
 * onViewChanged looks up the views by id, attaches the tab and back listeners and finally calls
 * init. IntentBuilder_ chooses how to launch for a result depending on whether it was built from a
 * support fragment, a framework fragment or a plain context.
 */
package com.dh.wlzn.mellavik.activity.user.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("NewApi")
public final class AuthCarActivity_
    extends AuthCarActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while it is the current notifier and calls them after each
     * content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Each factory returns a builder; the fragment forms use the fragment's activity as context,
     * so the fragment must be attached.
     */
    public static AuthCarActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AuthCarActivity_.IntentBuilder_(fragment);
    }

    public static AuthCarActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AuthCarActivity_.IntentBuilder_(supportFragment);
    }

    public static AuthCarActivity_.IntentBuilder_ intent(Context context) {
        return new AuthCarActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so the registration in init_
        // lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so that later registrations elsewhere do not attach to
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the parent onCreate fires onViewChanged, so init runs inside
        // onCreate with the views already bound.
        setContentView(R.layout.activity_authentication);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each content change rebinds the views and runs init again.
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
        // Each field is looked up by id; an id absent from the layout yields null, and the null
        // checks below then skip its listener.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        goBackText = ((TextView) hasViews.internalFindViewById(R.id.goBack));
        carTab = ((RadioButton) hasViews.internalFindViewById(R.id.tab_car));
        goodsTab = ((RadioButton) hasViews.internalFindViewById(R.id.tab_good));
        logisticsTab = ((RadioButton) hasViews.internalFindViewById(R.id.tab_logistics));
        productionTab = ((RadioButton) hasViews.internalFindViewById(R.id.tab_production));
        if (goBackText!= null) {
            goBackText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AuthCarActivity_.this.onBackClick();
                }
            });
        }
        // The ids map tab_car to onCarTabClick, tab_good to onGoodsTabClick, tab_logistics to
        // onLogisticsTabClick and tab_production to onProductionTabClick.
        if (carTab!= null) {
            carTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AuthCarActivity_.this.onCarTabClick();
                }
            });
        }
        if (goodsTab!= null) {
            goodsTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AuthCarActivity_.this.onGoodsTabClick();
                }
            });
        }
        if (logisticsTab!= null) {
            logisticsTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AuthCarActivity_.this.onLogisticsTabClick();
                }
            });
        }
        if (productionTab!= null) {
            productionTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AuthCarActivity_.this.onProductionTabClick();
                }
            });
        }
        // init comes last because it reads the tab fields and may disable them.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked here; a view of the wrong type fails at the explicit cast in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AuthCarActivity_.IntentBuilder_>
    {

        /**
         * Only the constructor that was used sets one of these two fields; a builder made from a
         * context leaves both null.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AuthCarActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AuthCarActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AuthCarActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is preferred, then a framework fragment, so the result goes back
            // to the fragment rather than its activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can receive a result; any other context just starts the
                    // activity, and requestCode goes unused.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can go on with the starting context.
            return new PostActivityStarter(context);
        }

    }

}
