/*
 * Wires GuaranteePayActivity's annotated fields and click methods to the activity_paybond layout,
 * and offers intent builders that start this subclass. onCreate makes its own notifier current
 * while super.onCreate runs, then calls setContentView. Every setContentView overload fires that
 * notifier, which calls onViewChanged to look up the views, attach both click listeners and
 * finally call init. IntentBuilder_ targets GuaranteePayActivity_, the class that performs this
 * binding.
 */
package com.dh.wlzn.mellavik.activity.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuaranteePayActivity_ extends GuaranteePayActivity implements HasViews, OnViewChangedListener {
    /**
     * One notifier per activity instance; it collects the listeners registered while it was
     * current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    
    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just made this
        // activity's own.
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
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's expected type must match the view's real class,
        // or a ClassCastException appears at the assignment.
        return ((T) findViewById(id));
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made during init_ and super.onCreate go to this activity's notifier; the
        // previous notifier is restored afterwards so that later components do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so BaseActivity's onCreate executes before any view exists;
        // field binding and init() both happen inside this call.
        setContentView(R.layout.activity_paybond);
    }
    
    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is a field from a superclass; it is bound here together with this class's own
        // views.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // The layout ids are showPrice and price, which differ from the field names.
        priceSpinner = ((Spinner) hasViews.internalFindViewById(R.id.showPrice));
        priceText = ((TextView) hasViews.internalFindViewById(R.id.price));
        nextButton = ((Button) hasViews.internalFindViewById(R.id.btnNext));
        // goBack has no field. The null check lets a layout without it load without a crash, and
        // nextButton is checked the same way.
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick();
                }
            });
        }
        if (nextButton!= null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNextClick();
                }
            });
        }
        // init runs last, after every field is assigned, as @AfterViews requires.
        init();
    }
    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Because every overload notifies, replacing the content view binds the fields again and
        // runs init again.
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
    
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GuaranteePayActivity_.IntentBuilder_> {
        
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;
        
        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, and the fragment is kept so that
            // startForResult can route the result to it.
            super(fragment.getActivity(), GuaranteePayActivity_.class);
            fragment_ = fragment;
        }
        
        public IntentBuilder_(Context context) {
            super(context, GuaranteePayActivity_.class);
        }
        
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GuaranteePayActivity_.class);
            fragmentSupport_ = fragment;
        }
        
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launchers are tried in this order: support fragment, platform fragment, Activity
            // context, then any other context. The support-fragment call passes no options, and a
            // plain context cannot receive a result, so it only starts the activity.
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
            // The returned starter is built on the builder's context, whichever branch was taken.
            return new PostActivityStarter(context);
        }
        
    }
    
}
