/*
 * Subclass that binds the views and click handlers declared by annotations in CitySelecorActivity
 * and offers a builder for launching it. onCreate installs its own OnViewChangedNotifier while the
 * base onCreate runs. setContentView then loads the layout and fires onViewChanged. onViewChanged
 * looks up the title, back and confirm views, attaches the click listeners, and only then calls
 * init. That order assigns the fields init reads before it runs.
 */
package com.dh.wlzn.mellavik.activity.selector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CitySelecorActivity_
    extends CitySelecorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners of this instance; notifyViewChanged on it reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ target this instance's notifier; the previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_city_selector);
    }

    /**
     * Each setContentView overload notifies the listeners, so every call rebinds the views and
     * runs init again.
     */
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
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // titleView and goBackView bind to the ids title and goBack rather than to their field
        // names; confirmButton binds to qued.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.title));
        goBackView = ((TextView) hasViews.internalFindViewById(R.id.goBack));
        confirmButton = ((TextView) hasViews.internalFindViewById(R.id.qued));
        // When the layout lacks one of these ids the field stays null and no handler is attached.
        if (goBackView != null) {
            goBackView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CitySelecorActivity_.this.onBackClick();
                }

            });
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CitySelecorActivity_.this.onConfirmClick();
                }

            });
        }
        // Runs after the fields are assigned, since init reads confirmButton and titleView.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static CitySelecorActivity_ .IntentBuilder_ intent(Context context) {
        return new CitySelecorActivity_ .IntentBuilder_(context);
    }

    public static CitySelecorActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CitySelecorActivity_ .IntentBuilder_(fragment);
    }

    public static CitySelecorActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CitySelecorActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Builds the launch intent and starts it from whichever host it was created with.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CitySelecorActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CitySelecorActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CitySelecorActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CitySelecorActivity_.class);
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
