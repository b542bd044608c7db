/*
 * Extends ZhangdanActivity and fills in its goods service, views and click handlers. onCreate
 * makes this instance's notifier current while init_ registers the activity and fetches
 * GoodsService, then restores the previous notifier and sets the bill layout. Every setContentView
 * overload fires onViewChanged, which binds the tab views and layouts, attaches listeners and
 * calls init() last. IntentBuilder_ starts the screen from a Context or either kind of Fragment.
 */
package com.dh.wlzn.mellavik.activity;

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

public final class ZhangdanActivity_ extends ZhangdanActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Remembers the fragment it was built from, so a result returns to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ZhangdanActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ZhangdanActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZhangdanActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment, then the platform fragment, then an Activity context. A
         * plain Context only starts the screen and cannot receive a result.
         */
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

    /**
     * Per-instance notifier that init_ attaches to and setContentView fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static ZhangdanActivity_.IntentBuilder_ intent(Context context) {
        return new ZhangdanActivity_.IntentBuilder_(context);
    }

    public static ZhangdanActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ZhangdanActivity_.IntentBuilder_(fragment);
    }

    public static ZhangdanActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ZhangdanActivity_.IntentBuilder_(fragment);
    }

    /**
     * The service must be set before super.onCreate and before init(), because loadRecords passes
     * it to the list fragment.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        goodsService = GoodsService_.getInstance_(this);
    }

    /**
     * Unchecked cast to whatever view type the caller expects; a mismatch fails at the caller.
     */
    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    /**
     * The layout is set after super.onCreate, so init() first runs from onViewChanged here, once
     * topLayout and the tab views are bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_mybill);
    }

    /**
     * Each overload rebinds views and reruns init(), so replacing the content also reloads the
     * records.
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
     * The four tabs share onRecordTabClick and pass the clicked view, which the handler switches
     * on by id. Tabs missing from the layout get no listener. init() runs last because it uses
     * topLayout and billLayout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        czRecordView = ((TextView) hasViews.internalFindViewById(R.id.cz_record));
        txRecordView = ((TextView) hasViews.internalFindViewById(R.id.tx_record));
        xfRecordView = ((TextView) hasViews.internalFindViewById(R.id.xf_record));
        srRecordView = ((TextView) hasViews.internalFindViewById(R.id.sr_record));
        billLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.bill_layout));
        topLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.toplayout));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClick();
                }

            }
                                          );
        }
        if (czRecordView!= null) {
            czRecordView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onRecordTabClick(view);
                }

            }
                                           );
        }
        if (txRecordView!= null) {
            txRecordView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onRecordTabClick(view);
                }

            }
                                           );
        }
        if (xfRecordView!= null) {
            xfRecordView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onRecordTabClick(view);
                }

            }
                                           );
        }
        if (srRecordView!= null) {
            srRecordView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onRecordTabClick(view);
                }

            }
                                           );
        }
        init();
    }

}
