/*
 * Subclasses TruckSecureActivity to inflate carinsurance_basicinformation, bind the title and the
 * two tab buttons, and route clicks to the parent's handlers. onCreate temporarily installs the
 * activity's own OnViewChangedNotifier so init_ registers on it, and setContentView then triggers
 * onViewChanged, which binds views and calls init last. IntentBuilder_ builds launch intents from
 * a Context or either fragment type, and picks a launcher when started for a result.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.truck;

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

public final class TruckSecureActivity_
    extends TruckSecureActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier; notifyViewChanged on it reaches only listeners registered while it
     * was installed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration inside init_ is static, so it goes to the notifier installed here; the old
        // one is reinstated right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so init, and with it setSelect(0), runs only once the
        // parent has been created.
        setContentView(R.layout.carinsurance_basicinformation);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload re-triggers onViewChanged, so replacing the content rebinds the buttons
        // and runs init again.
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
        // Each of these fields is null when its id is missing from the layout; the listeners below
        // are attached only to views that exist.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        personalButton = ((Button) hasViews.internalFindViewById(R.id.personal));
        companyButton = ((Button) hasViews.internalFindViewById(R.id.company));
        {
            // goBack has no field of its own; its view is looked up here just to route clicks to
            // onBackClicked.
            View view = hasViews.internalFindViewById(R.id.goBack);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onBackClicked();
                    }
                });
            }
        }
        if (personalButton!= null) {
            // Clicks reach onPersonalClicked, which calls showTab(0) and then setSelect(0).
            personalButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onPersonalClicked();
                }
            });
        }
        if (companyButton!= null) {
            // Clicks reach onEnterpriseClicked, which selects index 1 the same way.
            companyButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onEnterpriseClicked();
                }
            });
        }
        // Called after the buttons are bound, since the parent's init ends in setSelect, which
        // needs the fragment manager and the layout's content container.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns whatever type the caller assigns to, without a check; a mismatch fails at the
        // assignment.
        return ((T) findViewById(id));
    }

    public static TruckSecureActivity_ .IntentBuilder_ intent(Context context) {
        return new TruckSecureActivity_ .IntentBuilder_(context);
    }

    public static TruckSecureActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new TruckSecureActivity_ .IntentBuilder_(fragment);
    }

    public static TruckSecureActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new TruckSecureActivity_ .IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TruckSecureActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TruckSecureActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context used to build the intent.
            super(fragment.getActivity(), TruckSecureActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TruckSecureActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order is support fragment, then platform fragment, then an Activity
            // context; any other Context starts the activity without a result.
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
