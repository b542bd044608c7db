/*
 * Subclass of InvoicemsgInfoActivity that binds the screen's views and click handlers once a
 * layout is set, and supplies an intent builder for starting it. onCreate registers this activity
 * on its own notifier while super.onCreate runs, then sets the invoicenew_msginfo layout. Each
 * setContentView overload fires that notifier, which calls onViewChanged to look up title, icon
 * and message, route the goBack and icon clicks to onBack, and finally call init().
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InvoicemsgInfoActivity_ extends InvoicemsgInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; only the setContentView overrides fire it, so view
     * binding happens after a layout is set and not during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier replaceNotifier installed last, so this must run between
        // the two replaceNotifier calls in onCreate to land on onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
    /**
     * The three intent overloads differ only in the launch source; the fragment forms make
     * startForResult deliver the result to that fragment rather than to its activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException where the result is
        // assigned, not here.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier while init_ and super.onCreate run, and restores the
        // previous one afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so title, icon and message are
        // still null inside the superclass's onCreate.
        setContentView(R.layout.invoicenew_msginfo);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is in place so that findViewById can resolve the ids in
        // onViewChanged.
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
        icon = ((ImageView) hasViews.internalFindViewById(R.id.Isgoback));
        message = ((TextView) hasViews.internalFindViewById(R.id.msgmain));
        // Both the goBack view and the icon (id Isgoback) call onBack, and each is wired only if
        // present in the layout.
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBack();
                }

            }
            );
        }
        if (icon!= null) {
            icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBack();
                }

            }
            );
        }
        // Runs last, after the fields are bound and listeners attached, and again on every later
        // setContentView call.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InvoicemsgInfoActivity_.IntentBuilder_>
    {

        /**
         * Only the constructor that was used sets one of these two fields; both stay null for the
         * Context form.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InvoicemsgInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached so that getActivity yields a Context for the intent.
            super(fragment.getActivity(), InvoicemsgInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InvoicemsgInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in this order: support fragment, platform fragment, Activity context, then
            // any other Context; only the last path cannot return a result, so requestCode is
            // dropped there.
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
            // Returned for every path, wrapping the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
