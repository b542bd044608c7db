/*
 * Subclass of SelectcarnumberActivity that binds its views and click handlers, and builds intents
 * that start it. onCreate installs this activity's view-change notifier while the superclass
 * onCreate runs, then sets the layout. Setting the layout fires the notifier, which calls
 * onViewChanged: it looks up the two PickerView fields and the two buttons, sends both buttons'
 * clicks to onButtonClick, and then calls setupPickers. The nested IntentBuilder_ starts the
 * activity from a context, a platform fragment or a support fragment.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.view.carnumber.PickerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectcarnumberActivity_
    extends SelectcarnumberActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs while this notifier is current, so this activity is registered as its
        // listener. Restoring the previous notifier afterwards leaves any outer binding as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate and goes through the overridden setContentView,
        // so the view fields stay null until this line has run.
        setContentView(R.layout.activity_carnumber_select);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload fires the notifier, so the views are bound whichever
        // overload is used.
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
        // The province and letter pickers come from layout ids minute_pv and second_pv. A layout
        // without one of these ids leaves that field null.
        provincePicker = ((PickerView) hasViews.internalFindViewById(R.id.minute_pv));
        letterPicker = ((PickerView) hasViews.internalFindViewById(R.id.second_pv));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.add_cancel));
        confirmButton = ((Button) hasViews.internalFindViewById(R.id.add_confirm));
        // The null checks let a layout that lacks a button skip its listener instead of throwing.
        if (confirmButton!= null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onButtonClick(view);
                }

            }
            );
        }
        if (cancelButton!= null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onButtonClick(view);
                }

            }
            );
        }
        // setupPickers is called only after both picker fields have been assigned.
        setupPickers();
    }

    @Override
    public <T
        extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type for this id fails with
        // ClassCastException at the caller's assignment.
        return ((T) findViewById(id));
    }

    public static SelectcarnumberActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SelectcarnumberActivity_ .IntentBuilder_(fragment);
    }

    public static SelectcarnumberActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SelectcarnumberActivity_ .IntentBuilder_(supportFragment);
    }

    public static SelectcarnumberActivity_ .IntentBuilder_ intent(Context context) {
        return new SelectcarnumberActivity_ .IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectcarnumberActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SelectcarnumberActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context is taken from fragment.getActivity(), so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), SelectcarnumberActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectcarnumberActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context.
            // A context that is not an Activity can only start the screen without a result, so
            // requestCode is dropped in that case.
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
