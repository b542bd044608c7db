/*
 * Wires the line publish and edit activity. It supplies goodsService, sets the publish_line_manage
 * layout, and in onViewChanged binds the form's text views, edit fields, buttons and the extra
 * quantity and price rows before calling init. Clicks on the republish, off-shelf, add, delete,
 * left and time-unit views go to matching superclass methods. Focus changes and text changes in
 * the quantity, price and floor-price fields are forwarded to per-field handlers. submitPublish
 * and requestLowerFrame run their superclass bodies on background tasks, while onPublishResult,
 * onLowerFrameResult and fillForm post theirs to the main thread.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.car;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.dedicatedline.Dedicatedline;
import com.dh.wlzn.mellavik.entity.dedicatedline.NewSendline;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PubilshLineManage_
    extends PubilshLineManage
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity. It is made current during init_ so the listener registration lands
     * here, and the setContentView overrides fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier for the duration of init_ and super.onCreate, then
        // puts the earlier one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so goodsService is already set when the superclass onCreate
        // executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged through the override below. As a result
        // init runs with every field bound, and only after the superclass onCreate has returned.
        setContentView(R.layout.publish_line_manage);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        goodsService = GoodsService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change rebinds all fields and listeners and calls init again, so calling
        // setContentView a second time repeats the whole setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The View overload triggers the same rebinding as the layout-id overload.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // The overload with layout params rebinds in the same way.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound from the layout ids as written, for example etQuantity1 from yunliang,
        // etPrice1 from baojia and etFloorPrice from edt_onlinebaojia. An id the layout lacks
        // leaves its field null without error.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        tvStartPlace = ((TextView) hasViews.internalFindViewById(R.id.startplace_text));
        tvEndPlace = ((TextView) hasViews.internalFindViewById(R.id.endplace_text));
        etTimeliness = ((EditText) hasViews.internalFindViewById(R.id.edt_shixiao));
        etFrequencyTimes = ((EditText) hasViews.internalFindViewById(R.id.edt_times));
        etQuantity1 = ((EditText) hasViews.internalFindViewById(R.id.yunliang));
        etPrice1 = ((EditText) hasViews.internalFindViewById(R.id.baojia));
        etFloorPrice = ((EditText) hasViews.internalFindViewById(R.id.edt_onlinebaojia));
        etQuantity2 = ((EditText) hasViews.internalFindViewById(R.id.yunliang2));
        etPrice2 = ((EditText) hasViews.internalFindViewById(R.id.baojia2));
        etQuantity3 = ((EditText) hasViews.internalFindViewById(R.id.yunliang3));
        etPrice3 = ((EditText) hasViews.internalFindViewById(R.id.baojia3));
        etQuantity4 = ((EditText) hasViews.internalFindViewById(R.id.yunliang4));
        etPrice4 = ((EditText) hasViews.internalFindViewById(R.id.baojia4));
        etQuantity5 = ((EditText) hasViews.internalFindViewById(R.id.yunliang5));
        etPrice5 = ((EditText) hasViews.internalFindViewById(R.id.baojia5));
        etLinessAccount = ((EditText) hasViews.internalFindViewById(R.id.edt_shuoming));
        etFrequencyDays = ((EditText) hasViews.internalFindViewById(R.id.edt_day));
        // btnRepublish and btnOffShelf are both bound as fields and, below, given click listeners
        // under the same ids.
        btnRepublish = ((Button) hasViews.internalFindViewById(R.id.btnRepublish));
        btnOffShelf = ((Button) hasViews.internalFindViewById(R.id.btnOffShelf));
        btnAdd = ((Button) hasViews.internalFindViewById(R.id.btn_add));
        btnDel = ((Button) hasViews.internalFindViewById(R.id.btn_del));
        tvTimeUnit = ((TextView) hasViews.internalFindViewById(R.id.prescription));
        // Rows two to five each have a quantity layout and a price layout, held in separate
        // fields; there are no layout fields for row one here.
        layoutQuantity2 = ((LinearLayout) hasViews.internalFindViewById(R.id.lin2));
        layoutQuantity3 = ((LinearLayout) hasViews.internalFindViewById(R.id.lin3));
        layoutQuantity4 = ((LinearLayout) hasViews.internalFindViewById(R.id.lin4));
        layoutQuantity5 = ((LinearLayout) hasViews.internalFindViewById(R.id.lin5));
        layoutPrice2 = ((LinearLayout) hasViews.internalFindViewById(R.id.dotttedline2));
        layoutPrice3 = ((LinearLayout) hasViews.internalFindViewById(R.id.dottedline3));
        layoutPrice4 = ((LinearLayout) hasViews.internalFindViewById(R.id.dottedline4));
        layoutPrice5 = ((LinearLayout) hasViews.internalFindViewById(R.id.dottedline5));
        {
            // Each click listener is attached only if a view with that id exists, so a missing id
            // silently drops the action.
            View view = hasViews.internalFindViewById(R.id.btnRepublish);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PubilshLineManage_.this.btnRepublish();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btnOffShelf);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PubilshLineManage_.this.btnOffShelf();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_add);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PubilshLineManage_.this.btnAdd();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_del);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PubilshLineManage_.this.btnDel();
                    }

                }
                );
            }
        }
        {
            // btnLeft has no field; its view is looked up only to attach the click handler.
            View view = hasViews.internalFindViewById(R.id.btnLeft);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PubilshLineManage_.this.btnLeft();
                    }

                }
                );
            }
        }
        {
            // The clicked view itself is passed to tvTimeUnit; it is the same object bound to the
            // tvTimeUnit field from R.id.prescription.
            View view = hasViews.internalFindViewById(R.id.prescription);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PubilshLineManage_.this.tvTimeUnit(view);
                    }

                }
                );
            }
        }
        {
            // The focus and text listeners look views up by ids named etFloorPrice, etQuantity1 to
            // etQuantity5 and etPrice1 to etPrice5, not by the ids the fields came from. Each
            // listener is therefore attached only where the layout holds a view with that exact
            // id.
            View view = hasViews.internalFindViewById(R.id.etFloorPrice);
            if (view!= null) {
                view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    // Fires both when the field gains focus and when it loses it. hasFocus is not
                    // passed on, so the handler cannot tell the two apart from its arguments.
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        PubilshLineManage_.this.etFloorPriceFocusChange();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.etQuantity1);
            if (view!= null) {
                view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    // Quantity fields get the same focus handling, each forwarding to its own
                    // numbered handler on every focus change.
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        PubilshLineManage_.this.etQuantity1FocusChange();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.etQuantity2);
            if (view!= null) {
                view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        PubilshLineManage_.this.etQuantity2FocusChange();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.etQuantity3);
            if (view!= null) {
                view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        PubilshLineManage_.this.etQuantity3FocusChange();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.etQuantity4);
            if (view!= null) {
                view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        PubilshLineManage_.this.etQuantity4FocusChange();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.etQuantity5);
            if (view!= null) {
                view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        PubilshLineManage_.this.etQuantity5FocusChange();
                    }

                }
                );
            }
        }
        {
            // The view is cast only to TextView, which is all addTextChangedListener needs, and an
            // EditText passes that cast.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.etPrice1));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    // afterTextChanged and beforeTextChanged stay empty; only the per-change
                    // callback is forwarded.
                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    // Fires on every edit, including text set from code with setText. The handler
                    // therefore runs once per change: typing "120" calls etPrice1 three times, not
                    // once per finished entry.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        PubilshLineManage_.this.etPrice1();
                    }

                }
                );
            }
        }
        {
            // Price fields two to five each get an identical watcher that forwards to their own
            // numbered handler.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.etPrice2));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        PubilshLineManage_.this.etPrice2();
                    }

                }
                );
            }
        }
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.etPrice3));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        PubilshLineManage_.this.etPrice3();
                    }

                }
                );
            }
        }
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.etPrice4));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        PubilshLineManage_.this.etPrice4();
                    }

                }
                );
            }
        }
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.etPrice5));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        PubilshLineManage_.this.etPrice5();
                    }

                }
                );
            }
        }
        {
            // The floor-price view has both the focus listener above and this watcher. Typing
            // calls etFloorPrice on each change, and entering or leaving the field calls
            // etFloorPriceFocusChange.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.etFloorPrice));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        PubilshLineManage_.this.etFloorPrice();
                    }

                }
                );
            }
        }
        {
            // Quantity views likewise get two handlers each: the numbered text handler on every
            // change and the matching FocusChange handler on focus moves.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.etQuantity1));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        PubilshLineManage_.this.etQuantity1();
                    }

                }
                );
            }
        }
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.etQuantity2));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        PubilshLineManage_.this.etQuantity2();
                    }

                }
                );
            }
        }
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.etQuantity3));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        PubilshLineManage_.this.etQuantity3();
                    }

                }
                );
            }
        }
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.etQuantity4));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        PubilshLineManage_.this.etQuantity4();
                    }

                }
                );
            }
        }
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.etQuantity5));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        PubilshLineManage_.this.etQuantity5();
                    }

                }
                );
            }
        }
        // init runs only after every field, click, focus and text listener is in place.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the whole window with findViewById. The unchecked cast surfaces a type mismatch
        // only at the caller's cast, such as the EditText casts above.
        return ((T) findViewById(id));
    }

    public static PubilshLineManage_.IntentBuilder_ intent(Context context) {
        return new PubilshLineManage_.IntentBuilder_(context);
    }

    public static PubilshLineManage_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PubilshLineManage_.IntentBuilder_(fragment);
    }

    public static PubilshLineManage_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PubilshLineManage_.IntentBuilder_(supportFragment);
    }

    @Override
    void onPublishResult(final String res) {
        // Posts the publish response to the main thread; the caller returns before the superclass
        // body runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PubilshLineManage_.super.onPublishResult(res);
            }

        }
        , 0L);
    }

    @Override
    void onLowerFrameResult(final String str) {
        // Queues the off-shelf response for the main thread in the same way, so a worker thread
        // can call it directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PubilshLineManage_.super.onLowerFrameResult(str);
            }

        }
        , 0L);
    }

    @Override
    void fillForm(final Dedicatedline result) {
        // Posted to the main thread, so a background task can pass the loaded Dedicatedline
        // straight in.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PubilshLineManage_.super.fillForm(result);
            }

        }
        , 0L);
    }

    @Override
    void submitPublish(final NewSendline newSendline, final String urlString) {
        // Runs the submission on a worker thread and returns at once. newSendline is captured by
        // reference, so later changes by the caller may be seen by the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PubilshLineManage_.super.submitPublish(newSendline, urlString);
                } catch (final Throwable e) {
                    // Failures in the submission are passed to the default uncaught-exception
                    // handler rather than swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void requestLowerFrame(final int itemId, final String url) {
        // Runs the off-shelf request for itemId and url on a worker thread. With no cancel key or
        // serial, repeated taps can start overlapping requests.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PubilshLineManage_.super.requestLowerFrame(itemId, url);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PubilshLineManage_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PubilshLineManage_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes the fragment's activity as context, so the fragment must already be attached
            // when this builder is made.
            super(fragment.getActivity(), PubilshLineManage_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PubilshLineManage_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context. A
            // plain context falls back to startActivity, which returns no result for requestCode.
            if (fragmentSupport_!= null) {
                // Only the intent and request code go through on this path, so lastOptions is not
                // applied.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat forwards lastOptions together with the request code.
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
