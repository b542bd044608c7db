/*
 * Concrete subclass of ManagerCarActivity that sets the activity_manage_car layout, injects
 * carService and binds the title, back and add views. onCreate points the static notifier at this
 * instance, registers itself and injects carService, restores the previous notifier after
 * super.onCreate, then sets the layout. Setting the layout fires notifyViewChanged, whose
 * onViewChanged fills the view fields, attaches the add and back clicks and then calls init.
 * IntentBuilder_ launches this class from a context or either kind of fragment and picks who
 * receives a result.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManagerCarActivity_
    extends ManagerCarActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects listeners registered while this instance's notifier is current and notifies them
     * after each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static ManagerCarActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ManagerCarActivity_.IntentBuilder_(fragment);
    }

    public static ManagerCarActivity_.IntentBuilder_ intent(Context context) {
        return new ManagerCarActivity_.IntentBuilder_(context);
    }

    public static ManagerCarActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ManagerCarActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this instance's notifier
        // is swapped in first and the previous one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and setting it runs onViewChanged, so init only
        // sees bound views.
        setContentView(R.layout.activity_manage_car);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // carService is injected before views are bound, so init can use it.
        carService = CarService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so views are bound no matter which one sets the content.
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
        titleView = ((TextView) hasViews.internalFindViewById(R.id.title));
        backView = ((TextView) hasViews.internalFindViewById(R.id.goBack));
        addView = ((TextView) hasViews.internalFindViewById(R.id.qued));
        // Views missing from the layout stay null and simply get no listener.
        if (addView != null) {
            addView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Clicking the qued view calls onAddCarClicked.
                    ManagerCarActivity_.this.onAddCarClicked();

                }
            }
            );
        }
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ManagerCarActivity_.this.onBackClicked();

                }
            }
            );
        }
        // init runs after every view field is assigned and its listeners are set.
        init();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ManagerCarActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ManagerCarActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ManagerCarActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ManagerCarActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then framework fragment, then the context, so the result
            // returns to the caller that asked for it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot get a result back, so the activity is
                        // started plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
