/*
 * Subclass of DedicatedlinecarActivity that wires up the line-publishing screen through
 * AndroidAnnotations. It injects the goods service, inflates the layout, binds every view field,
 * and routes clicks, focus changes and text edits to the superclass handlers. Control runs from
 * onCreate to setContentView, which notifies onViewChanged; that method binds the views, attaches
 * the listeners and only then calls init(), so init always sees bound fields. submitLine is moved
 * onto a background thread and onSubmitResult back onto the main thread. IntentBuilder_ builds the
 * Intent that launches this class from a Context or from either fragment type.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.mellavik.entity.dedicatedline.Sendline;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DedicatedlinecarActivity_
    extends DedicatedlinecarActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier. onCreate installs it as the current notifier while init_
     * registers this activity, and every setContentView overload fires it, so view binding runs
     * again after any content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Each intent overload only chooses an IntentBuilder_ constructor, and that choice decides
     * which launch branch startForResult takes.
     */
    public static DedicatedlinecarActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DedicatedlinecarActivity_.IntentBuilder_(supportFragment);
    }

    public static DedicatedlinecarActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new DedicatedlinecarActivity_.IntentBuilder_(fragment);
    }

    public static DedicatedlinecarActivity_.IntentBuilder_ intent(Context context) {
        return new DedicatedlinecarActivity_.IntentBuilder_(context);
    }

    /**
     * This runs while this activity's notifier is installed (see onCreate), so the registration
     * goes to onViewChangedNotifier_. goodsService is assigned before super.onCreate runs, so
     * superclass code in onCreate can already use it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        goodsService = GoodsService_.getInstance_(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier and restoring the previous one afterwards limits
        // the registration to init_ and super.onCreate. Without the restore, later registrations
        // elsewhere would also go to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so the view fields are still null
        // during super.onCreate. They become usable once this call leads to onViewChanged.
        setContentView(com.dh.wlzn.R.layout.publish_line_manage);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload calls super first, so the new hierarchy exists before onViewChanged looks
        // up ids in it.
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
        // Each lookup is cast to the field's declared type. If the layout holds a view of another
        // class under that id, this cast throws ClassCastException. If the id is absent, the field
        // is left null and the null checks below skip its listener.
        title = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.title));
        // ladderTitleLayout and ladderRowLayout are bound to the views with ids startplace and
        // endplace; go by these ids when changing them.
        ladderTitleLayout = ((LinearLayout) hasViews.internalFindViewById(com.dh.wlzn.R.id.startplace));
        ladderRowLayout = ((LinearLayout) hasViews.internalFindViewById(com.dh.wlzn.R.id.endplace));
        startPlaceText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.startplace_text));
        endPlaceText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.endplace_text));
        startPlaceArrow = ((ImageView) hasViews.internalFindViewById(com.dh.wlzn.R.id.IV_icon_arrow1));
        endPlaceArrow = ((ImageView) hasViews.internalFindViewById(com.dh.wlzn.R.id.IV_icon_arrow2));
        timeUnitText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.prescription));
        timeLinessInput = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.edt_shixiao));
        frequencyDaysInput = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.edt_day));
        frequencyTimesInput = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.edt_times));
        submitButton = ((Button) hasViews.internalFindViewById(com.dh.wlzn.R.id.btn_newpub));
        firstLevelQuantity = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.yunliang));
        firstLevelPrice = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.baojia));
        secondLevelQuantity = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.yunliang2));
        secondLevelPrice = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.baojia2));
        thirdLevelQuantity = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.yunliang3));
        thirdLevelPrice = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.baojia3));
        fourthLevelQuantity = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.yunliang4));
        fourthLevelPrice = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.baojia4));
        fifthLevelQuantity = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.yunliang5));
        fifthLevelPrice = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.baojia5));
        floorPriceInput = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.edt_onlinebaojia));
        accountInput = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.edt_shuoming));
        addLevelButton = ((Button) hasViews.internalFindViewById(com.dh.wlzn.R.id.btn_add));
        deleteLevelButton = ((Button) hasViews.internalFindViewById(com.dh.wlzn.R.id.btn_del));
        firstLevelHeaderLayout = ((LinearLayout) hasViews.internalFindViewById(com.dh.wlzn.R.id.dotttedline2));
        secondLevelHeaderLayout = ((LinearLayout) hasViews.internalFindViewById(com.dh.wlzn.R.id.dottedline3));
        thirdLevelHeaderLayout = ((LinearLayout) hasViews.internalFindViewById(com.dh.wlzn.R.id.dottedline4));
        fourthLevelHeaderLayout = ((LinearLayout) hasViews.internalFindViewById(com.dh.wlzn.R.id.dottedline5));
        firstLevelInputLayout = ((LinearLayout) hasViews.internalFindViewById(com.dh.wlzn.R.id.lin2));
        secondLevelInputLayout = ((LinearLayout) hasViews.internalFindViewById(com.dh.wlzn.R.id.lin3));
        thirdLevelInputLayout = ((LinearLayout) hasViews.internalFindViewById(com.dh.wlzn.R.id.lin4));
        fourthLevelInputLayout = ((LinearLayout) hasViews.internalFindViewById(com.dh.wlzn.R.id.lin5));
        // The back view is held only in this local variable and is used just to attach
        // onBackClick.
        View __goBack__ = hasViews.internalFindViewById(com.dh.wlzn.R.id.back);
        {
            // Every listener block checks for null first, so a layout without one of these views
            // still loads and that handler is simply never attached.
            if (timeUnitText!= null) {
                timeUnitText.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DedicatedlinecarActivity_.this.onUnitClick(view);
                    }
                }
                );
            }
        }
        {
            if (submitButton!= null) {
                submitButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DedicatedlinecarActivity_.this.onSubmitClick();
                    }
                }
                );
            }
        }
        {
            if (addLevelButton!= null) {
                // The add and delete buttons share onLadderButtonClick, which receives the clicked
                // view so it can tell the two apart.
                addLevelButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DedicatedlinecarActivity_.this.onLadderButtonClick(view);
                    }
                }
                );
            }
        }
        {
            if (deleteLevelButton!= null) {
                deleteLevelButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DedicatedlinecarActivity_.this.onLadderButtonClick(view);
                    }
                }
                );
            }
        }
        {
            // startPlace and endPlace with a capital P are different ids from the lowercase
            // startplace and endplace layouts bound above, and only these capitalised views get
            // click handlers.
            View view_startPlace = hasViews.internalFindViewById(com.dh.wlzn.R.id.startPlace);
            if (view_startPlace!= null) {
                view_startPlace.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DedicatedlinecarActivity_.this.onStartPlaceClick();
                    }
                }
                );
            }
        }
        {
            View view_endPlace = hasViews.internalFindViewById(com.dh.wlzn.R.id.endPlace);
            if (view_endPlace!= null) {
                view_endPlace.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DedicatedlinecarActivity_.this.onEndPlaceClick();
                    }
                }
                );
            }
        }
        {
            if (__goBack__!= null) {
                __goBack__.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DedicatedlinecarActivity_.this.onBackClick();
                    }
                }
                );
            }
        }
        {
            if (firstLevelQuantity!= null) {
                // The focus handler ignores hasFocus, so the check runs both when the field gains
                // focus and when it loses it.
                firstLevelQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                    @Override
                    public void onFocusChange(View view,
                        boolean hasFocus) {
                        DedicatedlinecarActivity_.this.checkFirstQuantityFocus();
                    }
                }
                );
            }
        }
        {
            if (secondLevelQuantity!= null) {
                secondLevelQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                    @Override
                    public void onFocusChange(View view,
                        boolean hasFocus) {
                        DedicatedlinecarActivity_.this.checkSecondLevelFocus();
                    }
                }
                );
            }
        }
        {
            if (thirdLevelQuantity!= null) {
                thirdLevelQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                    @Override
                    public void onFocusChange(View view,
                        boolean hasFocus) {
                        DedicatedlinecarActivity_.this.checkThirdLevelFocus();
                    }
                }
                );
            }
        }
        {
            if (fourthLevelQuantity!= null) {
                fourthLevelQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                    @Override
                    public void onFocusChange(View view,
                        boolean hasFocus) {
                        DedicatedlinecarActivity_.this.checkFourthLevelFocus();
                    }
                }
                );
            }
        }
        {
            if (fifthLevelQuantity!= null) {
                fifthLevelQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                    @Override
                    public void onFocusChange(View view,
                        boolean hasFocus) {
                        DedicatedlinecarActivity_.this.checkFifthLevelFocus();
                    }
                }
                );
            }
        }
        {
            // The text watchers look each view up again by id instead of using the fields, so they
            // attach to the same EditText as firstLevelQuantity and the others. Only onTextChanged
            // does any work. Each keystroke, paste or setText call on the field runs the matching
            // check, so a quantity field is checked on text changes as well as on focus changes.
            View view = hasViews.internalFindViewById(com.dh.wlzn.R.id.yunliang);
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        DedicatedlinecarActivity_.this.checkFirstQuantity();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(com.dh.wlzn.R.id.yunliang2);
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        DedicatedlinecarActivity_.this.checkSecondQuantity();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(com.dh.wlzn.R.id.yunliang3);
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        DedicatedlinecarActivity_.this.checkThirdQuantity();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(com.dh.wlzn.R.id.yunliang4);
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        DedicatedlinecarActivity_.this.checkFourthQuantity();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(com.dh.wlzn.R.id.yunliang5);
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        DedicatedlinecarActivity_.this.checkFifthQuantity();
                    }
                }
                );
            }
        }
        {
            // Price fields have only a text watcher and no focus listener, so they are checked
            // only when their text changes.
            View view = hasViews.internalFindViewById(com.dh.wlzn.R.id.baojia);
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        DedicatedlinecarActivity_.this.checkFirstPrice();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(com.dh.wlzn.R.id.baojia2);
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        DedicatedlinecarActivity_.this.checkSecondPrice();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(com.dh.wlzn.R.id.baojia3);
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        DedicatedlinecarActivity_.this.checkThirdPrice();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(com.dh.wlzn.R.id.baojia4);
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        DedicatedlinecarActivity_.this.checkFourthPrice();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(com.dh.wlzn.R.id.baojia5);
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        DedicatedlinecarActivity_.this.checkFifthPrice();
                    }
                }
                );
            }
        }
        {
            // The floor price input is checked on each text change, in the same way as the level
            // prices.
            View view = hasViews.internalFindViewById(com.dh.wlzn.R.id.edt_onlinebaojia);
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        DedicatedlinecarActivity_.this.checkFloorPrice();
                    }
                }
                );
            }
        }
        // init() runs last, after every field is bound and every listener attached. It runs again
        // on every later setContentView call, because each overload fires onViewChanged.
        init();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked because T is erased at runtime. A type mismatch only appears as a
        // ClassCastException at the caller's explicit cast, as in onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    void onSubmitResult(final String message) {
        // The superclass handler is queued on the main thread with zero delay. This lets
        // onSubmitResult be called from the background submit task and still touch views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DedicatedlinecarActivity_.super.onSubmitResult(message);
            }
        }, 0);
    }

    @Override
    void submitLine(final Sendline line, final String type) {
        // The superclass submit runs on a BackgroundExecutor thread with zero delay, so the caller
        // returns at once and the UI thread is not held while it runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DedicatedlinecarActivity_.super.submitLine(line, type);
                } catch (Throwable e) {
                    // Any Throwable, not only an Exception, is passed with the worker thread to
                    // the default uncaught-exception handler. A failure is therefore handled as it
                    // would be on an unhandled thread instead of stopping inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The builder holds at most one of the two fragment kinds. Which one is set decides who starts
     * the activity and so where the result is delivered.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, DedicatedlinecarActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context passed to the base builder is the fragment's host activity, as returned
            // by getActivity() at construction time.
            super(fragment.getActivity(), DedicatedlinecarActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DedicatedlinecarActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch order is: support fragment first, then platform fragment, then an
            // Activity context, each delivering the result to that caller. The support-fragment
            // branch does not pass lastOptions. A context that is not an Activity falls back to
            // startActivity, so requestCode is unused there; for example, launching from an
            // application context with code 5 never produces onActivityResult.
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
            // The returned PostActivityStarter wraps the same context, for calls the caller makes
            // right after the start.
            return new PostActivityStarter(context);
        }

    }

}
