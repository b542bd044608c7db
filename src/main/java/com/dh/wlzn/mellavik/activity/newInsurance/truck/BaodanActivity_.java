/*
 * Sets up the BaodanActivity screen with the carinsurance_baodanmessage layout. It binds the
 * title, four text views and four row layouts, links the back view and the submit row to their
 * handlers, and then calls init() to fill the text. In onCreate the activity registers with its
 * own OnViewChangedNotifier, so every setContentView overload triggers that binding. The nested
 * IntentBuilder_ starts the screen from a Context, a platform Fragment or a support Fragment.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.truck;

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

public final class BaodanActivity_
    extends BaodanActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * init_ registers this activity as a listener on this notifier, and the setContentView
     * overrides notify it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The returned view is cast to whatever type the caller assigns to. A mismatched id
        // surfaces as a ClassCastException at that assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier as current is what makes init_'s static registration land on
        // it. Restoring the previous one afterwards keeps other objects from registering here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged. So the fields read by initViews() are
        // assigned before init() touches them.
        setContentView(R.layout.carinsurance_baodanmessage);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change rebinds the fields and calls init() again, which re-reads the extras
        // and resets row visibility.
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
        // Every @ViewById field of BaodanActivity, plus title, is assigned here before any handler
        // or init() can read them.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        messageText = ((TextView) hasViews.internalFindViewById(R.id.tv_message));
        nameText = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        carNumText = ((TextView) hasViews.internalFindViewById(R.id.tv_carnum));
        timeText = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        timeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_time));
        submitLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_submit));
        priceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_price));
        buttonLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_btn));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // A layout without goBack yields null here, and the click wiring is skipped rather than
        // failing.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    goBackClicked();
                }

            }
            );
        }
        // The submit row was bound a few lines above, so this check covers a layout that has no
        // ll_submit.
        if (submitLayout!= null) {
            submitLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    submitClicked();
                }

            }
            );
        }
        // This is called only after all fields and click listeners are in place.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * These hold the fragment that launches the activity. The constructor used decides which
         * one is set, and a Context-built builder leaves both null.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BaodanActivity_.class);
            supportFragment = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BaodanActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, BaodanActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is preferred, then a platform fragment, then an Activity context,
            // so the result goes back to whichever of these is set.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive a result, so the activity starts without
                        // the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
