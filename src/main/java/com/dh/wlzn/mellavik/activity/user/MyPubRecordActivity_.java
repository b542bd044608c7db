/*
 * Subclass that supplies the activity's wiring. It injects the two service beans, binds views and
 * click handlers once the layout is set, and then calls init. It also moves the load methods onto
 * a background executor and the show methods back onto the UI thread. onCreate registers this
 * object with a view-change notifier, so setContentView in any of its three forms triggers
 * onViewChanged. IntentBuilder_ builds the launch intent from a context or from either fragment
 * type and starts it for a result.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.car.TruckEnumPage;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.carService.CarService_;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyPubRecordActivity_
    extends MyPubRecordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; every setContentView override fires it, and it calls back
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped in only around init_ and super.onCreate, so this activity
        // registers on its own notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The beans are assigned before the layout is set, because init, reached through
        // onViewChanged, starts loads that use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, which binds the view fields and then calls
        // init.
        setContentView(R.layout.activity_mypub);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        goodsService = GoodsService_.getInstance_(this);
        carService = CarService_.getInstance_(this);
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
        // title is not declared in MyPubRecordActivity, so it is a field of the base activity
        // chain.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        carTab = ((TextView) hasViews.internalFindViewById(R.id.cars));
        goodsTab = ((TextView) hasViews.internalFindViewById(R.id.goods));
        quedTab = ((TextView) hasViews.internalFindViewById(R.id.qued));
        specialIcon = ((TextView) hasViews.internalFindViewById(R.id.zx_icon));
        carsView = hasViews.internalFindViewById(R.id.view_cars);
        goodsView = hasViews.internalFindViewById(R.id.view_goods);
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // A handler is attached only when its view exists in the layout; a missing id just leaves
        // that click unhandled.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClick();
                }

            }
            );
        }
        if (carTab!= null) {
            carTab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCarTabClick();
                }

            }
            );
        }
        if (goodsTab!= null) {
            goodsTab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onGoodsTabClick();
                }

            }
            );
        }
        if (quedTab!= null) {
            quedTab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onPublishClick();
                }

            }
            );
        }
        // init runs last, after every view field is bound, because it changes the tabs'
        // clickability and text colour.
        init();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller's expected type decides T, so a wrong type fails where
        // the result is assigned.
        return ((T) findViewById(id));
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    void loadCarList(final TruckEnumPage page, final String url) {
        // Any throwable from the service call or the follow-up post is passed to the thread's
        // default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    MyPubRecordActivity_.super.loadCarList(page, url);
                } catch (Throwable $ex) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), $ex);
                }
            }

        }
        );
    }

    @Override
    void loadGoodsList(final BasePage page, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    MyPubRecordActivity_.super.loadGoodsList(page, url);
                } catch (Throwable $ex) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), $ex);
                }
            }

        }
        );
    }

    @Override
    void showCarList(final List<CarEntity> list) {
        // Posts the base showCarList to the main thread with no delay, so the fragment is bound on
        // the UI thread even though loadCarList calls this from a worker.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                MyPubRecordActivity_.super.showCarList(list);
            }
        }
        , 0);
    }

    @Override
    void showGoodsList(final List<GoodsEntity> list) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                MyPubRecordActivity_.super.showGoodsList(list);
            }
        }
        , 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor, and startForResult checks them
         * in order.
         */
        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, MyPubRecordActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MyPubRecordActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyPubRecordActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launches from the support fragment first, then the platform fragment, then an
            // Activity context. A plain Context falls back to startActivity and drops the request
            // code, so no result comes back.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
