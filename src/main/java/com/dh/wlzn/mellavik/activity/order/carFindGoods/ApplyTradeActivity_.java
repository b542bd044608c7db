/*
 * Concrete subclass that carries out ApplyTradeActivity's annotations. During onCreate it installs
 * its own view-change notifier, creates the trade and car services, and sets the layout. Setting
 * the layout fills the view fields by id, attaches the click listeners and then calls init.
 * Methods marked for a background thread are sent to BackgroundExecutor, and methods marked for
 * the UI thread are posted through UiThreadExecutor. IntentBuilder_ starts the screen from a
 * context, a platform fragment or a support fragment.
 */
package com.dh.wlzn.mellavik.activity.order.carFindGoods;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.order.CarRequestOrder;
import com.dh.wlzn.mellavik.entity.page.child.ChildcarlistPage;
import com.dh.wlzn.mellavik.service.carService.CarService_;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApplyTradeActivity_
    extends ApplyTradeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; it calls onViewChanged each time the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_applytrading);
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

    /**
     * Registers this activity for view-change callbacks and creates the service instances before
     * super.onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tradeService = TradeService_.getInstance_(this);
        carService = CarService_.getInstance_(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.title = ((TextView) hasViews.internalFindViewById(R.id.title));
        this.placeText = ((TextView) hasViews.internalFindViewById(R.id.txtPlace));
        this.duringCityText = ((TextView) hasViews.internalFindViewById(R.id.txtDuringCity));
        this.pubTimeText = ((TextView) hasViews.internalFindViewById(R.id.pub_time));
        this.goodsInfoText = ((TextView) hasViews.internalFindViewById(R.id.goodsInfo));
        this.usernameText = ((TextView) hasViews.internalFindViewById(R.id.txtUsername));
        this.noticeText = ((TextView) hasViews.internalFindViewById(R.id.notice));
        this.carNumberText = ((TextView) hasViews.internalFindViewById(R.id.myCars));
        this.payCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.ckbIsPay));
        this.carPic1 = ((ImageView) hasViews.internalFindViewById(R.id.car_pic1));
        this.carPic2 = ((ImageView) hasViews.internalFindViewById(R.id.car_pic2));
        this.carLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.car_layout));
        this.submitButton = ((Button) hasViews.internalFindViewById(R.id.submit));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        View view_open = hasViews.internalFindViewById(R.id.open);
        if (view_goBack != null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyTradeActivity_.this.onBackClicked();
                }

            }
            );
        }
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ApplyTradeActivity_.this.onSubmitClicked();
                }

            }
            );
        }
        if (carNumberText!= null) {
            carNumberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApplyTradeActivity_.this.onCarsClicked();
                }

            }
            );
        }
        if (view_open!= null) {
            view_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApplyTradeActivity_.this.onCarsClicked();
                }

            }
            );
        }
        if (carLayout!= null) {
            carLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApplyTradeActivity_.this.onCarsClicked();
                }

            }
            );
        }
        init();
    }

    /**
     * Factories for IntentBuilder_, which targets this subclass rather than ApplyTradeActivity.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    void createOrder(final CarRequestOrder requestOrder, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ApplyTradeActivity_.super.createOrder(requestOrder, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void loadMyCars(final ChildcarlistPage page, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ApplyTradeActivity_.super.loadMyCars(page, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void showCreateResult(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ApplyTradeActivity_.super.showCreateResult(result);
            }

        }, 0L);
    }

    @Override
    void showCarList(final List<CarEntity> cars) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ApplyTradeActivity_.super.showCarList(cars);
            }

        }, 0L);
    }

    /**
     * Builder for the intent that starts this screen; it remembers which fragment, if any,
     * launched it, so the result can go back there.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ApplyTradeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ApplyTradeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ApplyTradeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
