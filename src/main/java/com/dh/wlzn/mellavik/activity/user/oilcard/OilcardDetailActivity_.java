/*
 * Subclass that does the view binding and click wiring asked for by the annotations on
 * OilcardDetailActivity, plus static builders for Intents that start it. onCreate makes its own
 * notifier current while init_ registers this activity as a listener, then restores the previous
 * notifier. Each setContentView overload then fires that notifier, which calls onViewChanged.
 * onViewChanged looks up the views by id, attaches the click handlers and calls init last, so init
 * only runs once the views are bound.
 */
package com.dh.wlzn.mellavik.activity.user.oilcard;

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

/**
 * 油卡详情
 */

 public final class OilcardDetailActivity_ extends OilcardDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered in init_; every setContentView overload below fires it after
     * the content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back after
        // super.onCreate. The registration in init_ lands in this activity's own notifier because
        // it is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set only after super.onCreate, and this call is what triggers onViewChanged
        // and init. The view fields are null until then.
        setContentView(R.layout.activity_oilcard_detail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the inflated views already exist when
        // onViewChanged looks them up.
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
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type only fails with a ClassCastException where the result
        // is cast or assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is not declared in either activity class, so it is inherited. The field names
        // differ from their layout ids, for example companyNameView is bound to typename.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        companyNameView = ((TextView) hasViews.internalFindViewById(R.id.typename));
        cardNumberView = ((TextView) hasViews.internalFindViewById(R.id.cardnumber));
        truckNameView = ((TextView) hasViews.internalFindViewById(R.id.ly_people));
        truckTimeView = ((TextView) hasViews.internalFindViewById(R.id.ly_time));
        View view_qued = hasViews.internalFindViewById(R.id.qued);
        View view_recharge_record = hasViews.internalFindViewById(R.id.Recharge_record);
        View view_back = hasViews.internalFindViewById(R.id.goBack);
        // Each listener is attached only if the id exists in the layout, so a missing button is
        // skipped rather than crashing.
        if (view_qued != null) {
            view_qued.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onActionClick(view);
                }
            });
        }
        if (view_recharge_record != null) {
            view_recharge_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onActionClick(view);
                }
            });
        }
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick();
                }
            });
        }
        // init runs after every field above is assigned, because it writes straight into those
        // views.
        init();
    }

    public static OilcardDetailActivity_.IntentBuilder_ intent(Context context) {
        return new OilcardDetailActivity_.IntentBuilder_(context);
    }

    public static OilcardDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OilcardDetailActivity_.IntentBuilder_(fragment);
    }

    public static OilcardDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OilcardDetailActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<OilcardDetailActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OilcardDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context that the base builder uses for the
            // Intent.
            super(fragment.getActivity(), OilcardDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OilcardDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an Activity context.
            // Any other context falls back to a plain startActivity, where requestCode is ignored
            // and no result comes back.
            if (fragmentSupport_!= null) {
                // This branch does not pass lastOptions, unlike the other three.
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
