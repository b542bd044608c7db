/*
 * Subclass of IdQuery that binds its views and click handler. onCreate registers this activity
 * with its own view-change notifier around the base onCreate, then sets activity_webquery. That
 * fires onViewChanged, which assigns title and webView, wires goBack to onBackClicked and calls
 * init(), which loads the query page. The intent methods build intents that target this subclass.
 */
package com.dh.wlzn.mellavik.activity.moreservices;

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

public final class IdQuery_ extends IdQuery implements HasViews, OnViewChangedListener {

    /**
     * Fired by each setContentView overload after the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap around init_ and the base onCreate routes the registration to this instance's
        // notifier; the previous notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the base onCreate triggers binding, so init() and its loadUrl
        // run only once the views exist.
        setContentView(R.layout.activity_webquery);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // webView must be assigned before init(), which dereferences it; a layout without
        // web_query would leave it null.
        webView = ((WebView) hasViews.internalFindViewById(R.id.web_query));
        {
            // goBack is only wired to onBackClicked, not kept in a field.
            View view = hasViews.internalFindViewById(R.id.goBack);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IdQuery_.this.onBackClicked();
                    }

                });
            }
        }
        init();
    }

    public static IdQuery_.IntentBuilder_ intent(Context context) {
        return new IdQuery_.IntentBuilder_(context);
    }

    public static IdQuery_.IntentBuilder_ intent(Fragment fragment) {
        return new IdQuery_.IntentBuilder_(fragment);
    }

    public static IdQuery_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IdQuery_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the real view type must match what the caller assigns it to.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IdQuery_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        /**
         * This constructor leaves both fragment fields null, so startForResult falls through to
         * the context paths.
         */
        public IntentBuilder_(Context context) {
            super(context, IdQuery_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IdQuery_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), IdQuery_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the support fragment first, then the platform fragment, then an Activity
            // context, so the result reaches the component that built the intent.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is unused
                        // here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
