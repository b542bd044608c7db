/*
 * Subclass that wires XfRecordsActivity at runtime: it injects GoodsService, binds the annotated
 * views and click handlers, runs init, and offers an IntentBuilder_ for launching the screen.
 * onCreate swaps in its own notifier around init_ so this instance registers as the listener. The
 * later setContentView call then fires onViewChanged, which fills the fields before calling init.
 * Every setContentView overload notifies, so replacing the content view rebinds the fields and
 * runs init again.
 */
package com.dh.wlzn.mellavik.activity.user.child;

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
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class XfRecordsActivity_ extends XfRecordsActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; onViewChanged runs only for listeners registered on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current one, so registerOnViewChangedListener
        // inside init_ adds this activity to it. The previous notifier is restored right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged through the override below, so the views are bound
        // and init runs once super.onCreate has returned.
        setContentView(R.layout.activity_xfrecords);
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

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned in init_, before any setContentView, so goodsService is ready when init calls
        // loadRecords.
        goodsService = GoodsService_.getInstance_(this);
    }

    public static XfRecordsActivity_.IntentBuilder_ intent(Context context) {
        return new XfRecordsActivity_.IntentBuilder_(context);
    }

    public static XfRecordsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new XfRecordsActivity_.IntentBuilder_(fragment);
    }

    public static XfRecordsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new XfRecordsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is an inherited field; it is filled here along with the tab and layout views.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        xfRecordTab = ((TextView) hasViews.internalFindViewById(R.id.xf_record));
        srRecordTab = ((TextView) hasViews.internalFindViewById(R.id.sr_record));
        billLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.bill_layout));
        topLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.toplayout));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // Each listener is attached only when its view exists in the layout; a missing id leaves
        // that click without a handler instead of throwing.
        if (view_goBack != null) {
            view_goBack.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    XfRecordsActivity_.this.onBackClick();
                }
            }
            );
        }
        // Both tabs route to the same onRecordTabClick, passing the clicked view so the method can
        // switch on its id.
        if (xfRecordTab != null) {
            xfRecordTab.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    XfRecordsActivity_.this.onRecordTabClick(view);
                }
            }
            );
        }
        if (srRecordTab != null) {
            srRecordTab.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    XfRecordsActivity_.this.onRecordTabClick(view);
                }
            }
            );
        }
        // Runs last so that every field bound above is set before init uses it.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<XfRecordsActivity_.IntentBuilder_> {

        /**
         * At most one of these is set, by whichever constructor was used; both stay null when the
         * builder was made from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, XfRecordsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context the intent is built against, so the
            // fragment must be attached when the builder is created.
            super(fragment.getActivity(), XfRecordsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), XfRecordsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This branch passes no lastOptions, unlike the other branches.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
