/*
 * Subclass of AuthingActivity that binds its views, wires the browse click and offers intent
 * builders. onCreate makes this instance's notifier current, registers the activity, runs the
 * parent onCreate, restores the earlier notifier and sets the layout. Each setContentView variant
 * fires onViewChanged, which binds title and browseButton, attaches the click listener and calls
 * the empty init. IntentBuilder_ picks the launch route from a support fragment, a framework
 * fragment or a context.
 */
package com.dh.wlzn.mellavik.activity.user.auth;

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

public final class AuthingActivity_
    extends AuthingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is current and calls them after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Fragment-based builders take the fragment's activity as context, so the fragment must be
     * attached.
     */
    public static AuthingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AuthingActivity_.IntentBuilder_(fragment);
    }

    public static AuthingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AuthingActivity_.IntentBuilder_(supportFragment);
    }

    public static AuthingActivity_.IntentBuilder_ intent(Context context) {
        return new AuthingActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered in init_ attaches to this instance's notifier because it is
        // current here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent onCreate, and that call triggers the view binding.
        setContentView(R.layout.activity_audit);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each content change rebinds the views, so a new layout still gets its
        // click listener.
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
        // The guangguang id gives null if the layout lacks it, and the listener is then skipped.
        browseButton = ((Button) hasViews.internalFindViewById(R.id.guangguang));
        if (browseButton!= null) {
            browseButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AuthingActivity_.this.onBrowseClick();
                }
            });
        }
        // Called after binding, matching the other activities, although this init has no body.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AuthingActivity_.IntentBuilder_>
    {

        /**
         * Only the constructor that was used sets one of these fields; a context-built builder
         * leaves both null.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AuthingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AuthingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AuthingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is preferred, then a framework fragment, so the result returns to
            // the fragment that asked.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the activity is just
                        // started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
