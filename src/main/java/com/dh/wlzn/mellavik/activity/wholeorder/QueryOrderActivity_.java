/*
 * Subclass of QueryOrderActivity that binds its views and click handlers when created, plus intent
 * builders for launching it. onCreate registers with a view-change notifier, then setContentView
 * inflates activity_orderscreen. That fires onViewChanged, which binds the title, buttons, edit
 * fields and left layout, attaches five listeners and finally calls init. Callers wanting the
 * search result should launch it through startForResult from an activity or fragment so the 1008
 * result can be delivered.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QueryOrderActivity_ extends QueryOrderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; setContentView notifies it directly, whatever notifier is current at
     * that moment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while init_ and super.onCreate run, so the
        // registration in init_ lands on it. The previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers the binding step, so every field is
        // filled before any click can arrive.
        setContentView(R.layout.activity_orderscreen);
    }

    /**
     * Every overload notifies after the superclass installs the content, so a later layout change
     * rebinds the fields and runs init again.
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
        // title is a field declared by a superclass; the rest are this screen's controls, each
        // null if its id is missing from the layout.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.btn_cancel));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.btn_submit));
        unFinishButton = ((Button) hasViews.internalFindViewById(R.id.btnUnFinish));
        finishButton = ((Button) hasViews.internalFindViewById(R.id.btnFinish));
        // The three edit fields feed buildOrderQuery; if any is null, submitting fails when its
        // text is read.
        carNumberEdit = ((EditText) hasViews.internalFindViewById(R.id.car_number));
        goodsNameEdit = ((EditText) hasViews.internalFindViewById(R.id.goods_name));
        orderNumberEdit = ((EditText) hasViews.internalFindViewById(R.id.order_number));
        searchLayout = ((PercentRelativeLayout) hasViews.internalFindViewById(R.id.search_leftlayout));
        // Each listener is attached only when its view was found, and each only forwards to the
        // matching handler in QueryOrderActivity.
        if (cancelButton!= null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCancelClick();
                }

            });
        }
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSubmitClick();
                }

            });
        }
        if (unFinishButton!= null) {
            unFinishButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onUnFinishClick();
                }

            });
        }
        if (finishButton!= null) {
            finishButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onFinishClick();
                }

            });
        }
        // Tapping the left search layout closes the screen without a result, unlike submit.
        if (searchLayout!= null) {
            searchLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCloseClick();
                }

            });
        }
        // init runs last, after every field and listener is in place.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks views up in the activity's content view; ids absent from the current layout give
        // null.
        return ((T) findViewById(id));
    }

    public static QueryOrderActivity_.IntentBuilder_ intent(Context context) {
        return new QueryOrderActivity_.IntentBuilder_(context);
    }

    public static QueryOrderActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new QueryOrderActivity_.IntentBuilder_(fragment);
    }

    public static QueryOrderActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new QueryOrderActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Collects extras and options into an intent for QueryOrderActivity_; startForResult decides
     * who receives the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<QueryOrderActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QueryOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The platform fragment's activity becomes the context, and the fragment is kept so
            // results are routed back to it.
            super(fragment.getActivity(), QueryOrderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), QueryOrderActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first, then the platform fragment, then an activity
            // context. This order picks the most specific result receiver; the support path omits
            // launch options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an activity or fragment there is nowhere to deliver a result, so
                        // the screen starts plainly and the 1008 result is never seen.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
