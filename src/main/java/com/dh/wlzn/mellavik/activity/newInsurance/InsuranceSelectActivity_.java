/*
 * Backs the insurance type selection screen: it binds its back view and its two type layouts to
 * the parent's fields and sends their clicks to the parent's handlers. onCreate makes this
 * activity the listener of its own notifier and runs the parent's onCreate, then sets the layout.
 * Setting the layout fires onViewChanged, which binds the views, attaches listeners and calls
 * init(), so the tip check in init() runs only after the views exist. IntentBuilder_ opens this
 * screen from a Context or either kind of Fragment, choosing the start call by which one it was
 * built with.
 */
package com.dh.wlzn.mellavik.activity.newInsurance;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InsuranceSelectActivity_
    extends InsuranceSelectActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance and is fired by each setContentView overload once its layout is in
     * place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InsuranceSelectActivity_() {
        super();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that is current at that moment, which onCreate has just set
        // to onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static InsuranceSelectActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new InsuranceSelectActivity_ .IntentBuilder_(fragment);
    }

    public static InsuranceSelectActivity_ .IntentBuilder_ intent(Context context) {
        return new InsuranceSelectActivity_ .IntentBuilder_(context);
    }

    public static InsuranceSelectActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new InsuranceSelectActivity_ .IntentBuilder_(fragment);
    }

    /**
     * The result is cast unchecked, so a wrong target type fails only where it is assigned.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap around init_ and super.onCreate makes the registration go to this activity's
        // notifier, and the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so the view fields stay null until after
        // super.onCreate.
        setContentView(R.layout.new_insurancemain);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification has to follow inflation, or the lookups in onViewChanged would miss the
        // new views.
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
        // Ids missing from the layout leave their fields null.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        backButton = ((TextView) hasViews.internalFindViewById(R.id.goBack));
        paInsuranceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.pa_insurance));
        rmInsuranceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.rm_insurance));
        // Each listener is attached only when its view exists.
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceSelectActivity_.this.onBackClick();
                }

            }
            );
        }
        // Both type layouts call the same handler, which tells the two types apart by the clicked
        // view's id.
        if (paInsuranceLayout!= null) {
            paInsuranceLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceSelectActivity_.this.onTypeClick(view);
                }

            }
            );
        }
        if (rmInsuranceLayout!= null) {
            rmInsuranceLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceSelectActivity_.this.onTypeClick(view);
                }

            }
            );
        }
        // Runs once all three views are bound and clickable. Here init() sets the title and may
        // show the one-time tip.
        init();
    }

    /**
     * Holds at most one fragment, and which one decides how startForResult launches the screen.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<InsuranceSelectActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InsuranceSelectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must already be
            // attached.
            super(fragment.getActivity(), InsuranceSelectActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InsuranceSelectActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks in this order: support fragment first, then platform fragment, then the
            // context.
            if (fragmentSupport_!= null) {
                // This path passes no options bundle.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity context can start for a result. Any other context starts
                    // the screen plainly and ignores the request code.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the builder's context and is returned whichever path ran.
            return new PostActivityStarter(context);
        }

    }

}
