/*
 * Binds the receipt-detail screen's views and back click for the RecepitDetailActivity base class,
 * and builds intents that open it. onCreate registers this instance as a view-change listener.
 * setContentView then inflates R.layout.receipt_details and fires onViewChanged, which fills the
 * three text fields, wires goBack to onBackClick and calls init() last. Because of that order, the
 * base class sees its fields set before it uses them.
 */
package com.dh.wlzn.mellavik.activity.receipt;

import android.app.Activity;
import android.app.Fragment;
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

public final class RecepitDetailActivity_ extends RecepitDetailActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. Every setContentView overload reports to it, and it holds
     * this activity as a listener once init_ has run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps the static current notifier for this instance's one so that
        // registerOnViewChangedListener in init_ attaches to it. The previous notifier is restored
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after the restore still reaches onViewChanged, because the notification goes
        // through the instance field and not the static one.
        setContentView(R.layout.receipt_details);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds the view fields and runs init() again through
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

    public static RecepitDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RecepitDetailActivity_.IntentBuilder_(fragment);
    }

    public static RecepitDetailActivity_.IntentBuilder_ intent(Context context) {
        return new RecepitDetailActivity_.IntentBuilder_(context);
    }

    public static RecepitDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RecepitDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to TextView. A view of another type with that id throws
        // ClassCastException here, and a missing id leaves the field null.
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        companyName = (TextView) hasViews.internalFindViewById(R.id.tv_company);
        trackingNumber = (TextView) hasViews.internalFindViewById(R.id.tv_number);
        {
            View view = hasViews.internalFindViewById(R.id.goBack);
            // The click handler is attached only when the layout contains goBack; otherwise
            // nothing is wired and no error is raised.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        RecepitDetailActivity_.this.onBackClick();
                    }

                }
                );
            }
        }
        init();
    }


    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast: the caller's assignment decides the type, so a mismatch fails at
        // the call site.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<RecepitDetailActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context used to build the intent and for
            // the fallback start path.
            super(fragment.getActivity(), RecepitDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, RecepitDetailActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RecepitDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Each constructor sets at most one fragment field. With neither set, the result-aware
            // start is used only when context is an Activity; otherwise startActivity is called with no
            // request code.
            if (fragmentSupport_!= null) {
                // Only this branch drops lastOptions; the support fragment call takes just the
                // intent and request code.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else
            {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
