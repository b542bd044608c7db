/*
 * Subclass that carries out what the annotations on SendgoodsActivity declare. It gets the
 * GoodsService instance, sets the layout, binds each view field, attaches the click and checked
 * listeners, and then calls init. Methods marked background are re-routed to BackgroundExecutor
 * tasks, and methods marked UI-thread are posted to a main-looper Handler, so pubGoods hands off
 * to showResult and uploadImage to showUploadResult across threads. IntentBuilder_ builds launch
 * intents for this class from a Context or a support Fragment.
 */
package com.mellavik.activity.goods;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.entity.goods.GoodsInfo;
import com.mellavik.entity.page.BasePage;
import com.mellavik.service.goodsService.GoodsService_;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendgoodsActivity_
    extends SendgoodsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each activity has its own notifier, so view binding reaches only this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier must be current while init_ registers, so the listener lands in this
        // activity's notifier. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires notifyViewChanged, then onViewChanged, then init, so init runs only
        // after super.onCreate has returned.
        setContentView(R.layout.activity_sendgoods);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is set before the views exist, so it is ready by the time init or any click
        // runs.
        service = GoodsService_.getInstance_(this);
    }

    /**
     * Every setContentView overload notifies. A second call rebinds all view fields, reattaches
     * the listeners and runs init again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for launching this activity: intent(context).start() or startForResult(code).
     */
    public static SendgoodsActivity_ .IntentBuilder_ intent(Context context) {
        return new SendgoodsActivity_ .IntentBuilder_(context);
    }

    public static SendgoodsActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SendgoodsActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, a first, non-repeated back press calls onBackPressed here. Every
        // key still goes on to super.onKeyDown.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lookup may return null when the layout lacks the id. Such a view stays null and gets no
     * listener, since each attachment is guarded.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is an inherited field that is bound here along with this class's own views.
        title = ((TextView) hasViews.findViewById(R.id.title));
        upload = ((ImageView) hasViews.findViewById(R.id.upload));
        car_type = ((TextView) hasViews.findViewById(R.id.car_type));
        star_Enterprise = ((CheckBox) hasViews.findViewById(R.id.star_Enterprise));
        huowu_danwei = ((TextView) hasViews.findViewById(R.id.huowu_danwei));
        tskaiguan = ((CheckBox) hasViews.findViewById(R.id.tskaiguan));
        good_startplace = ((TextView) hasViews.findViewById(R.id.good_startplace));
        goods_weight = ((EditText) hasViews.findViewById(R.id.goods_weight));
        goods_name = ((TextView) hasViews.findViewById(R.id.goods_name));
        goodends_city = ((TextView) hasViews.findViewById(R.id.goodends_city));
        sendgoods = ((Button) hasViews.findViewById(R.id.sendgoods));
        goods_time = ((TextView) hasViews.findViewById(R.id.goods_time));
        goods_record = ((Button) hasViews.findViewById(R.id.goods_record));
        select_time = ((LinearLayout) hasViews.findViewById(R.id.select_time));
        good_endtplace = ((TextView) hasViews.findViewById(R.id.good_endtplace));
        takeover_goods = ((TextView) hasViews.findViewById(R.id.takeover_goods));
        biddingGroup = ((CheckBox) hasViews.findViewById(R.id.biddingGroup));
        notice = ((TextView) hasViews.findViewById(R.id.notice));
        if (good_endtplace!= null) {
            good_endtplace.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SendgoodsActivity_.this.goEndPlaceClick();
                }

            }
            );
        }
        if (goods_time!= null) {
            goods_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SendgoodsActivity_.this.timeClick();
                }

            }
            );
        }
        // goodends_time, select_city and goBack have no fields, so they are looked up only to
        // attach their clicks.
        View goodendsTimeView = hasViews.findViewById(R.id.goodends_time);
        if (goodendsTimeView != null) {
            goodendsTimeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SendgoodsActivity_.this.timeClick();
                }

            }
            );
        }
        if (select_time!= null) {
            select_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SendgoodsActivity_.this.timeClick();
                }

            }
            );
        }
        if (car_type!= null) {
            car_type.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SendgoodsActivity_.this.goCarType();
                }

            }
            );
        }
        if (good_startplace!= null) {
            good_startplace.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SendgoodsActivity_.this.goStartPlaceClick();
                }

            }
            );
        }
        if (upload!= null) {
            upload.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SendgoodsActivity_.this.uploadClick();
                }

            }
            );
        }
        if (huowu_danwei!= null) {
            huowu_danwei.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SendgoodsActivity_.this.selectUnit();
                }

            }
            );
        }
        View selectCityView = hasViews.findViewById(R.id.select_city);
        if (selectCityView != null) {
            selectCityView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SendgoodsActivity_.this.duringCityClick();
                }

            }
            );
        }
        if (goods_record!= null) {
            goods_record.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SendgoodsActivity_.this.recordClick();
                }

            }
            );
        }
        View goBackView = hasViews.findViewById(R.id.goBack);
        if (goBackView != null) {
            goBackView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SendgoodsActivity_.this.goBackClick();
                }

            }
            );
        }
        if (sendgoods!= null) {
            sendgoods.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SendgoodsActivity_.this.goPubClick();
                }

            }
            );
        }
        // All three boxes share Onchecked. They are attached before init, so the setChecked calls
        // in Biddingshow already run its rules.
        if (tskaiguan!= null) {
            tskaiguan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SendgoodsActivity_.this.Onchecked(buttonView, isChecked);
                }

            }
            );
        }
        if (biddingGroup!= null) {
            biddingGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SendgoodsActivity_.this.Onchecked(buttonView, isChecked);
                }

            }
            );
        }
        if (star_Enterprise!= null) {
            star_Enterprise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SendgoodsActivity_.this.Onchecked(buttonView, isChecked);
                }

            }
            );
        }
        // init runs last, so it can rely on every field and listener above.
        init();
    }

    /**
     * Always posted, even from the UI thread, so the message appears on a later loop turn.
     */
    @Override
    public void showUploadResult(final String msg) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SendgoodsActivity_ .super.showUploadResult(msg);
            }

        });
    }

    /**
     * Posted to the main looper so the button and the activity change happen on the UI thread
     * after pubGoods returns.
     */
    @Override
    public void showResult(final String result) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SendgoodsActivity_ .super.showResult(result);
            }

        });
    }

    /**
     * Queued with an empty id and serial key and no delay. Any Throwable goes to the default
     * uncaught handler. pubGoods catches Exception itself, so only Errors get that far from this
     * task.
     */
    @Override
    public void pubGoods(final GoodsInfo goodsInfo, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SendgoodsActivity_.super.pubGoods(goodsInfo, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same pattern as pubGoods, but nothing in getMyGoods catches, so any exception from the
     * service reaches the uncaught handler.
     */
    @Override
    public void getMyGoods(final BasePage basePageRequest, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SendgoodsActivity_.super.getMyGoods(basePageRequest, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Runs the upload on the executor. A failure inside FileImageUpload reaches the uncaught
     * handler, and showUploadResult is not called.
     */
    @Override
    public void uploadImage(final int imgType, final File file) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SendgoodsActivity_.super.uploadImage(imgType, file);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds intents aimed at SendgoodsActivity_, so the launched activity has the binding above.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SendgoodsActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SendgoodsActivity_ .class);
        }

        /**
         * The fragment's activity supplies the context. The fragment is kept so that
         * startForResult delivers the result to the fragment.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SendgoodsActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * The fragment path is tried first, then an Activity context through ActivityCompat with
         * the last options. A plain Context has no way to receive a result, so it falls back to
         * startActivity and ignores requestCode.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
