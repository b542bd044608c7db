/*
 * Adds view binding and launch helpers to the card-type selection screen. onCreate registers this
 * activity with its own notifier, runs the base onCreate, restores the previous notifier and then
 * sets the layout. That fires onViewChanged, which binds the title and the list, hooks the back
 * button and calls init(). Unlike the other screens here, it injects no services and routes
 * nothing to background or UI executors. IntentBuilder_ starts the screen from a context or from
 * either fragment type, for a result where the caller can receive one.
 */
package com.dh.wlzn.mellavik.activity.user.wallet.bankcard;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectCardtypeActivity_
    extends SelectCardtypeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ attaches to whichever notifier is current, so this one is
        // installed first and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding happens here, after super.onCreate, so fields such as cardTypeList stay null
        // until this call returns.
        setContentView(R.layout.activity_addbankcard2);
    }

    /**
     * Only the back view gets a click handler, and only when the layout contains it; init() runs
     * last, and again on each later setContentView.
     */
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        cardTypeList = ((ListView) hasViews.internalFindViewById(R.id.cardTypeList));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onBackButtonClick();
                }
            });
        }
        init();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the framework call, so a replaced content view is bound again.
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

    /**
     * Unchecked cast; a mismatched view type fails where the result is assigned.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Static factories; the fragment forms route a result back to that fragment.
     */
    public static SelectCardtypeActivity_.IntentBuilder_ intent(Context context) {
        return new SelectCardtypeActivity_.IntentBuilder_(context);
    }

    public static SelectCardtypeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SelectCardtypeActivity_.IntentBuilder_(fragment);
    }

    public static SelectCardtypeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SelectCardtypeActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectCardtypeActivity_.IntentBuilder_>
    {

        /**
         * Set only by the matching constructor, which picks the component that receives the
         * result.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SelectCardtypeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelectCardtypeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectCardtypeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_
                        .startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat
                            .startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context
                            .startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so further calls can be chained on the launching context.
            return new PostActivityStarter(context);
        }

    }

}
