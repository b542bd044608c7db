/*
 * Extends SendgoodsActivity with view binding, click and text listeners, service lookup and thread
 * switching, using the AndroidAnnotations runtime. onCreate makes this instance's notifier the
 * current one, lets init_ register this class and fetch the two service singletons, and then runs
 * the superclass onCreate. The later setContentView fires the notifier, so onViewChanged binds
 * every view field, attaches the listeners and finally calls init(). IntentBuilder_ starts this
 * screen from a platform Fragment, a support Fragment or a Context. The overridden upload, publish
 * and load methods run their superclass bodies on a background thread, and onGoodsAdded runs on
 * the UI thread.
 */
package com.dh.wlzn.mellavik.activity.goods;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.goods.GoodsInfo;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.commonService.GoodsUnitservice_;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendgoodsActivity_
        extends SendgoodsActivity
        implements HasViews, OnViewChangedListener
{
    /**
     * Owned by this activity. Listeners registered while it is the current notifier are called
     * each time a setContentView overload below runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration inside init_ lands on it. The
        // previous notifier is kept so it can be put back once the superclass onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so goodsService and goodsUnitService are already set when
        // the superclass onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The setContentView override fires notifyViewChanged, which calls onViewChanged and then
        // init(). That means init() runs only after super.onCreate has finished and the layout
        // exists.
        setContentView(R.layout.activity_sendgoods);
    }

    /**
     * Registers on whichever notifier is current. It must be called only between the swap at 46
     * and the restore at 49, or this class would not be notified.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        goodsService = GoodsService_.getInstance_(this);
        goodsUnitService = GoodsUnitservice_.getInstance_(this);
    }

    /**
     * Each of the three overloads notifies after the superclass sets the layout. Replacing the
     * content view therefore rebinds every field, attaches the listeners again and calls init()
     * again.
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
     * Factory for creating SendgoodsActivity_ intents.
     */
    public static SendgoodsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SendgoodsActivity_.IntentBuilder_(fragment);
    }

    /**
     * Factory for creating SendgoodsActivity_ intents.
     */
    public static SendgoodsActivity_.IntentBuilder_ intent(Context context) {
        return new SendgoodsActivity_.IntentBuilder_(context);
    }

    /**
     * Factory for creating SendgoodsActivity_ intents.
     */
    public static SendgoodsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SendgoodsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's target type is taken on trust. A wrong type fails
        // with ClassCastException at the assignment in onViewChanged. An id that is not in the
        // layout yields null.
        return ((T) findViewById(id));
    }

    /**
     * Binds the fields first and then attaches the listeners. Each listener is guarded by a null
     * check, so a layout without one of these ids leaves that field null and skips its listener
     * instead of failing.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.internalFindViewById(R.id.title));
        startPlaceText = ((TextView) hasViews.internalFindViewById(R.id.good_startplace));
        endPlaceText = ((TextView) hasViews.internalFindViewById(R.id.good_endtplace));
        timeText = ((TextView) hasViews.internalFindViewById(R.id.goods_time));
        cityText = ((TextView) hasViews.internalFindViewById(R.id.takeover_goods));
        goodsNameText = ((TextView) hasViews.internalFindViewById(R.id.goods_name));
        carTypeText = ((TextView) hasViews.internalFindViewById(R.id.car_type));
        duringCityText = ((TextView) hasViews.internalFindViewById(R.id.goodends_city));
        starEnterpriseBox = ((CheckBox) hasViews.internalFindViewById(R.id.tskaiguan));
        enterpriseBox = ((CheckBox) hasViews.internalFindViewById(R.id.biddingGroup));
        biddingBox = ((CheckBox) hasViews.internalFindViewById(R.id.star_Enterprise));
        noticeText = ((TextView) hasViews.internalFindViewById(R.id.notice));
        weightEdit = ((EditText) hasViews.internalFindViewById(R.id.goods_weight));
        photoView = ((ImageView) hasViews.internalFindViewById(R.id.upload));
        unitText = ((TextView) hasViews.internalFindViewById(R.id.huowu_danwei));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.sendgoods));
        contentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.select_time));
        // These three views are held only locally, because they are used for nothing but their
        // click listeners.
        View view_goBack = hasViews.internalFindViewById(R.id.leftLayout);
        View view_select_city = hasViews.internalFindViewById(R.id.duringPlace);
        View view_goodends_time = hasViews.internalFindViewById(R.id.goodends_time);
        if (view_goBack != null) {
            view_goBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick();
                }
            });
        }
        if (photoView != null) {
            photoView.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPicPicker();
                        }
                    });
        }
        if (view_select_city != null) {
            view_select_city.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openDuringCityPicker();
                        }
                    }
            );
        }
        // The time text, the goodends_time view and contentLayout all open the same date picker.
        if (timeText != null) {
            timeText.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openDatePicker();
                        }
                    });
        }
        if (view_goodends_time != null) {
            view_goodends_time.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openDatePicker();
                        }
                    });
        }
        if (contentLayout != null) {
            contentLayout.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openDatePicker();
                        }
                    });
        }
        if (unitText != null) {
            unitText.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showSelectDialog();
                        }
                    });
        }
        if (carTypeText != null) {
            carTypeText.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openCarTypePicker();
                        }
                    });
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            submitGoods();
                        }
                    });
        }
        if (startPlaceText != null) {
            startPlaceText.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openStartPlacePicker();
                        }
                    });
        }
        if (endPlaceText != null) {
            endPlaceText.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openEndPlacePicker();
                        }
                    });
        }
        // All three check boxes forward to updateCheckBoxes and pass the box that changed, so that
        // one method can tell them apart and coordinate their states.
        if (starEnterpriseBox != null) {
            starEnterpriseBox.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            updateCheckBoxes(compoundButton, isChecked);
                        }
                    });
        }
        if (enterpriseBox != null) {
            enterpriseBox.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            updateCheckBoxes(compoundButton, isChecked);
                        }
                    });
        }
        if (biddingBox != null) {
            biddingBox.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            updateCheckBoxes(compoundButton, isChecked);
                        }
                    });
        }
        // Looks up the same view as weightEdit. Only onTextChanged forwards anything, passing its
        // arguments unchanged to formatPriceInput; the other two callbacks do nothing.
        TextView textView_goods_weight = ((TextView) hasViews.internalFindViewById(R.id.goods_weight));
        if (textView_goods_weight != null) {
            textView_goods_weight.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            formatPriceInput(charSequence, start, before, count);
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });
        }
        // Looks up the same view as unitText. Any change to its text, including one made from code
        // through setText, calls onUnitTextChanged.
        TextView textView_huowu_danwei = ((TextView) hasViews.internalFindViewById(R.id.huowu_danwei));
        if (textView_huowu_danwei != null) {
            textView_huowu_danwei.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            onUnitTextChanged();
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });
        }
        // Called last, so init() sees every field bound and every listener attached. It runs again
        // on each notification.
        init();
    }

    /**
     * Builds the intent for this activity and remembers what launched it. Each constructor sets at
     * most one of the two fragment fields, and that choice decides which object starts the
     * activity in startForResult.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<SendgoodsActivity_.IntentBuilder_> {

        private Fragment fragment;

        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, SendgoodsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context given to the superclass is the fragment's host activity. The fragment
            // itself is kept so the result is delivered to that fragment.
            super(fragment.getActivity(), SendgoodsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SendgoodsActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Tries launchers in a fixed order: support fragment, then platform fragment, then an
         * Activity context. The support fragment path passes no options. A context that is not an
         * Activity cannot receive a result, so it uses a plain startActivity, and requestCode is
         * ignored there.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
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
            // The starter wraps the same context and is returned so the caller can keep chaining
            // calls.
            return new PostActivityStarter(context);
        }

    }

    /**
     * The superclass body runs on a BackgroundExecutor thread, and the caller returns at once. The
     * parameters are final so the task can capture them. Any Throwable is handed to the thread's
     * default uncaught exception handler rather than lost inside the executor.
     */
    @Override
    void uploadPic(final int useType ,final File file){

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SendgoodsActivity_.super.uploadPic(useType, file);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void publishGoods(final GoodsInfo goodsInfo ,final String token) {
        // Same pattern as uploadPic. The publish call and its token are handled off the UI thread,
        // so the superclass body must not touch views directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SendgoodsActivity_.super.publishGoods(goodsInfo, token);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void loadPubGoodsList(final BasePage page ,final  String token) {
        // Background wrapper like the two above. The page and token are captured as passed, so
        // changing them afterwards affects the running task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SendgoodsActivity_.super.loadPubGoodsList(page, token);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void onGoodsAdded(final String type) {
        // Posts the superclass body to the UI thread with zero delay, so it can be called from a
        // background task and still touch views. Unlike the background wrappers, exceptions here
        // are not caught.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SendgoodsActivity_.super.onGoodsAdded(type);
            }
        }, 0L);
    }

    @Override
    void loadUnits(){
        // Background wrapper for loading units. Because it returns before the work is done,
        // whatever consumes the units has to wait for the superclass body to deliver them.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SendgoodsActivity_.super.loadUnits();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
