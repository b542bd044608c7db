/*
 * Subclass of DateSelectorActivity that injects its car type and size service, binds its views and
 * back button, and offers an intent builder for starting the screen. onCreate makes this
 * instance's notifier current while init_ and the base onCreate run, restores the previous
 * notifier, then sets the layout. Each setContentView variant fires that notifier, which calls
 * onViewChanged to look up the views, attach the click handler and finally call init().
 * IntentBuilder_ decides whether a support fragment, a platform fragment or the context launches
 * the activity.
 */
package com.dh.wlzn.mellavik.activity.selector;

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
import com.dh.wlzn.mellavik.service.commonService.CarTypeSizeService_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DateSelectorActivity_
    extends DateSelectorActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own, so the
        // registerOnViewChangedListener call in init_ adds this activity to onViewChangedNotifier_
        // rather than to whichever notifier was current; the old one is put back right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier is restored, yet onViewChanged still fires, because the
        // overrides below notify onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_car_type_size);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is in place before super.onCreate runs.
        carTypeSizeService = CarTypeSizeService_.getInstance_(this);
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
        // Both title and titleView are bound to the same R.id.title view.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.title));
        backView = ((TextView) hasViews.internalFindViewById(R.id.goBack));
        insuranceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llNotice));
        {
            View view = hasViews.internalFindViewById(R.id.goBack);
            // If the layout has no goBack view, no handler is attached and nothing is thrown.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        DateSelectorActivity_.this.onBackClick();
                    }

                }
                );
            }
        }
        // init() is called only after every view field is assigned, so it can rely on them.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type shows up as a ClassCastException where the caller
        // assigns it, and an unknown id gives null.
        return ((T) findViewById(id));
    }

    public static DateSelectorActivity_.IntentBuilder_ intent(Context context) {
        return new DateSelectorActivity_.IntentBuilder_(context);
    }

    public static DateSelectorActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new DateSelectorActivity_.IntentBuilder_(fragment);
    }

    public static DateSelectorActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DateSelectorActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Keeps the fragment it was built from, so a result goes to that fragment's onActivityResult
     * rather than only to its host activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<DateSelectorActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DateSelectorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DateSelectorActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DateSelectorActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference is support fragment, then platform fragment, then an Activity context.
            // The support-fragment path passes no launch options. A context that is not an
            // Activity can only start the screen plainly, so requestCode is dropped and no result
            // is delivered.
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
