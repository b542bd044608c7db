/*
 * Subclass of the company detail screen that binds the title and back button by id, calls init
 * once the layout is set, and supplies intent builders for launching it. onCreate installs this
 * instance's notifier while the parent is created, then setContentView fires it, which leads to
 * onViewChanged and then to init. It has no background or UI-thread wrappers, as the parent
 * declares no such methods.
 */
package com.dh.wlzn.mellavik.activity.bidding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CompanydetailActivity_
    extends CompanydetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * setContentView notifies this instance, so view binding and init follow every layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static CompanydetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CompanydetailActivity_.IntentBuilder_(fragment);
    }

    public static CompanydetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new CompanydetailActivity_.IntentBuilder_(fragment);
    }

    public static CompanydetailActivity_.IntentBuilder_ intent(Context context) {
        return new CompanydetailActivity_.IntentBuilder_(context);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in only around init_ and super.onCreate and then replaced by the previous
        // notifier, so the listener registered in init_ lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what triggers onViewChanged and, through it, init.
        setContentView(R.layout.activity_bidding_qiyexq);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is inherited and stays null if the layout has no view with this id.
        this.title = ((TextView) hasViews.internalFindViewById(R.id.title));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CompanydetailActivity_.this.onBackClicked();
                }

            });
        }
        // init runs after both bindings above are done.
        init();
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
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CompanydetailActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CompanydetailActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // Uses the fragment's activity as the context; the fragment is kept so a result
            // started from it comes back to it.
            super(fragment.getActivity(), CompanydetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CompanydetailActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same order as the bidding list builder: support fragment, platform fragment,
            // Activity context, and finally a plain context that starts without a request code.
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
