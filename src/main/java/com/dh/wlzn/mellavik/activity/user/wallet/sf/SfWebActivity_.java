/*
 * Subclass of SfWebActivity that binds its views, wires the back button, runs init once the layout
 * is set, and builds intents that start this screen. onCreate registers this instance with its own
 * OnViewChangedNotifier, restores the previous notifier, and then sets the layout. Each
 * setContentView overload notifies listeners, which calls onViewChanged. onViewChanged looks up
 * the title, the WebView and the back button before calling init, so init works with bound views.
 */
package com.dh.wlzn.mellavik.activity.user.wallet.sf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SfWebActivity_
    extends SfWebActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that registerOnViewChangedListener in init_ attaches
        // this activity to its own notifier. The previous notifier is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so view binding and init happen at the
        // end of onCreate.
        setContentView(R.layout.sfpayweb);
    }

    

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the super call means findViewById can already see the new views.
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
        // title is inherited from the base activity and is bound here along with this class's own
        // views.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        webView = ((WebView) hasViews.internalFindViewById(R.id.sfweb));
        View view = hasViews.internalFindViewById(R.id.goBack);
        // A layout without a goBack view simply gets no click handler.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackClick();
                }

            }
            );
        }
        // init runs on every content change, so a second setContentView call would configure the
        // WebView and load the page again.
        init();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the assignment target decides T, so a view of the wrong type
        // fails with ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    public static SfWebActivity_ .IntentBuilder_ intent(Context context) {
        return new SfWebActivity_ .IntentBuilder_(context);
    }

    public static SfWebActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SfWebActivity_ .IntentBuilder_(fragment);
    }

    public static SfWebActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new SfWebActivity_ .IntentBuilder_(fragmentSupport);
    }

    /**
     * Fluent intent builder for SfWebActivity_. It keeps the fragment it was made from so that
     * results go back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SfWebActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SfWebActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SfWebActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SfWebActivity_.class);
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
