/*
 * Subclass that binds the views and clicks declared on DHStarActivity and builds intents for
 * starting it. During onCreate this instance's notifier is briefly made current so that the
 * registration in init_ lands on it. The later setContentView call then fires onViewChanged, which
 * fills webView, submitButton, hideLayout and the inherited title, wires the back and submit
 * listeners, and calls init. Because init loads the web page, it must not run before webView is
 * bound.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DHStarActivity_
    extends DHStarActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Own notifier for this activity. Only listeners registered while it was the current static
     * notifier are called from it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Adds this activity as a listener on the notifier that onCreate has just installed.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static DHStarActivity_.IntentBuilder_ intent(Context context) {
        return new DHStarActivity_.IntentBuilder_(context);
    }

    public static DHStarActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new DHStarActivity_.IntentBuilder_(fragment);
    }

    public static DHStarActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new DHStarActivity_.IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The caller's assignment target decides T. A view of another type fails with
        // ClassCastException there.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap is temporary: the notifier that was current before is put back right after
        // super.onCreate, so other objects are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding happens only through this call, which notifies and triggers onViewChanged. Until
        // then every view field is null.
        setContentView(R.layout.activity_dhstar);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * title is declared outside DHStarActivity but is bound here along with the fields declared in
     * it.
     */
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        webView = ((WebView) hasViews.internalFindViewById(R.id.web_star));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submit));
        hideLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.hideLinear));
        // The back view is not stored in a field. It only receives a listener that forwards to
        // onBackClick.
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    DHStarActivity_.this.onBackClick();
                }

            }
            );
        }
        // Each listener is attached only when its view was found, so a layout without that id is
        // skipped without error.
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    DHStarActivity_.this.showOpenDialog();
                }

            }
            );
        }
        // Called after all lookups, so initWebView and the VIP check inside init see bound views.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DHStarActivity_.IntentBuilder_>
    {

        /**
         * Exactly one constructor sets a fragment. If both fields are null, the builder was
         * created from a plain Context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DHStarActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), DHStarActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DHStarActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Support fragments take priority, then framework fragments, then an Activity context. Any
         * other Context falls back to startActivity, so no result is returned for requestCode.
         */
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
