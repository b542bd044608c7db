/*
 * Subclass of OrderWebActivity that binds its views and click handler at creation and offers
 * intent builders for starting it. onCreate registers with a view-change notifier, then
 * setContentView inflates order_web. Each setContentView overload fires the notifier, which runs
 * onViewChanged: it binds title and webView, wires the back control and finally calls init. Every
 * layout change therefore rebinds the fields and reruns init.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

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

public final class OrderWebActivity_ extends OrderWebActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current only while init_ and super.onCreate run, so the registration in
        // init_ lands on this instance's notifier; the previous one is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after the superclass onCreate, is what triggers view binding
        // and then init.
        setContentView(R.layout.order_web);
    }

    /**
     * Each overload notifies after the superclass installs the content, so bound fields always
     * match the layout just set.
     */
    @Override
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

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The WebView field is bound to the web_order id; title is a field declared by the base
        // activity.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        webView = ((WebView) hasViews.internalFindViewById(R.id.web_order));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // The back listener is attached only when the layout has a goBack view.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClick();
                }

            });
        }
        // init runs only after all fields are bound, which is why it can use webView directly.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks views up in the activity's content; it returns null for an id not in the current
        // layout.
        return ((T) findViewById(id));
    }

    public static OrderWebActivity_.IntentBuilder_ intent(Context context) {
        return new OrderWebActivity_.IntentBuilder_(context);
    }

    public static OrderWebActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OrderWebActivity_.IntentBuilder_(fragment);
    }

    public static OrderWebActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OrderWebActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Builds the launch intent; startForResult chooses how to start based on which constructor was
     * used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrderWebActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrderWebActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OrderWebActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrderWebActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first, then a platform fragment, so the result goes back
            // to the fragment that asked. The support path does not pass launch options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot receive a result, so it starts the
                        // activity plainly and the request code is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
