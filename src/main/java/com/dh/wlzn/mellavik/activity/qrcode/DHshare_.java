/*
 * Adds view binding and intent builders on top of DHshare. onCreate installs this instance's
 * notifier while the parent onCreate runs, so the listener registered in init_ lands on it, then
 * restores the previous notifier. Each setContentView override fires that notifier, which calls
 * onViewChanged to look up the views, attach click listeners and then call init. The
 * setContentView call at the end of onCreate is therefore what triggers binding and init. The
 * static intent methods return a builder that starts this class from a Context or from either
 * Fragment type.
 */
package com.dh.wlzn.mellavik.activity.qrcode;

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

public final class DHshare_
    extends DHshare
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; onViewChanged runs only through its notifyViewChanged calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is kept so it can be
        // restored after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent onCreate runs while this instance's notifier is current.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, and through the override below it binds the views
        // and calls init.
        setContentView(R.layout.dhshare_layoutnew);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity on whichever notifier is current, which here is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views exist only after super.setContentView, so notification must come second; each call
        // here binds again and reruns init.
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
        // title is a field inherited from BaseActivity and is bound here along with the share
        // views.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        messageButton = ((LinearLayout) hasViews.internalFindViewById(R.id.share_message));
        wxTimelineButton = ((LinearLayout) hasViews.internalFindViewById(R.id.share_WXpyq));
        wxFriendButton = ((LinearLayout) hasViews.internalFindViewById(R.id.share_WXfriend));
        closeButton = ((TextView) hasViews.internalFindViewById(R.id.share_close));
        qqButton = ((LinearLayout) hasViews.internalFindViewById(R.id.share_QQ));
        View view_messageButton = ((View) messageButton);
        // A layout without this id leaves the field null, and the listener is then skipped rather
        // than failing.
        if (view_messageButton != null) {
            view_messageButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // All five listeners forward the clicked view, so onShareOptionClick can tell
                    // the buttons apart by id.
                    DHshare_.this.onShareOptionClick(view);
                }

            }
            );
        }
        View view_wxTimelineButton = ((View) wxTimelineButton);
        if (view_wxTimelineButton!= null) {
            view_wxTimelineButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DHshare_.this.onShareOptionClick(view);
                }

            }
            );
        }
        View view_wxFriendButton = ((View) wxFriendButton);
        if (view_wxFriendButton!= null) {
            view_wxFriendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DHshare_.this.onShareOptionClick(view);
                }

            }
            );
        }
        View view_closeButton = ((View) closeButton);
        if (view_closeButton!= null) {
            view_closeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DHshare_.this.onShareOptionClick(view);
                }

            }
            );
        }
        View view_qqButton = ((View) qqButton);
        if (view_qqButton!= null) {
            view_qqButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DHshare_.this.onShareOptionClick(view);
                }

            }
            );
        }
        // init runs only after every view field is assigned, because it reads the intent while the
        // click handlers rely on bound views.
        init();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a caller that expects the wrong view type gets a
        // ClassCastException at its assignment.
        return ((T) findViewById(id));
    }

    public static DHshare_.IntentBuilder_ intent(Context context) {
        return new DHshare_.IntentBuilder_(context);
    }

    /**
     * Uses the support fragment's activity as the context and keeps the fragment so results return
     * to it.
     */
    public static DHshare_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DHshare_.IntentBuilder_(supportFragment);
    }

    public static DHshare_.IntentBuilder_ intent(Fragment fragment) {
        return new DHshare_.IntentBuilder_(fragment);
    }

    /**
     * Holds at most one fragment reference, and that reference decides who receives the result in
     * startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<DHshare_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DHshare_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() becomes the builder's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), DHshare_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DHshare_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the framework fragment, then an Activity
            // context; only the support path omits lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is started plainly and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
