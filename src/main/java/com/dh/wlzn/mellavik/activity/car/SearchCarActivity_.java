/*
 * Subclasses the car search screen to bind it to its layout, its two service objects and its
 * threads. onCreate assigns the services, then sets the layout; setting the layout makes
 * onViewChanged look up every view, attach click and text listeners and finally call init.
 * loadAreaName, loadCars and searchCars run their superclass bodies on a background executor,
 * while showCars and showAreaName run theirs on the UI thread. The nested IntentBuilder_ builds
 * the Intent that opens this screen from a Context, a framework Fragment or a support Fragment.
 */
package com.dh.wlzn.mellavik.activity.car;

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
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.service.carService.CarService_;
import com.dh.wlzn.mellavik.service.commonService.AeraService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchCarActivity_
    extends SearchCarActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onCreate installs it while init_ registers this activity with it, and
     * each setContentView overload fires it so view binding follows every layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registers with whichever notifier is current, so it must run while onCreate has
     * onViewChangedNotifier_ installed; the services are assigned here, before super.onCreate, so
     * they are set before any view binding runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        carService = CarService_.getInstance_(this);
        areaService = AeraService_.getInstance_(this);
    }

    /**
     * Static entry points returning a builder that targets this subclass, so callers launch
     * SearchCarActivity_ rather than the plain superclass.
     */
    public static SearchCarActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SearchCarActivity_.IntentBuilder_(fragment);
    }

    public static SearchCarActivity_.IntentBuilder_ intent(Context context) {
        return new SearchCarActivity_.IntentBuilder_(context);
    }

    public static SearchCarActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SearchCarActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    void loadAreaName(final String name, final int type) {
        // Queued with zero delay and an empty id and serial; the call returns at once and the
        // inherited loadAreaName runs on a worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SearchCarActivity_.super.loadAreaName(name, type);
                } catch (Throwable throwable) {
                    // Any throwable from the worker is handed to the process-wide default handler
                    // rather than being swallowed inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void showCars(final List<CarEntity> cars) {
        // Posts the inherited showCars to the main thread with no delay, so it may be called from
        // the background loaders above.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchCarActivity_.super.showCars(cars);
            }
        }, 0L);
    }

    @Override
    void loadCars(final CarListPage carListPage) {
        // Same background hand-off as loadAreaName, for loadCars.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SearchCarActivity_.super.loadCars(carListPage);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void showAreaName(final String aeraName, final int type) {
        // Main-thread hand-off for showAreaName, matching showCars.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchCarActivity_.super.showAreaName(aeraName, type);
            }
        }, 0L);
    }

    @Override
    void searchCars(final CarListPage carListPage) {
        // Same background hand-off again, for searchCars.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SearchCarActivity_.super.searchCars(carListPage);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Unchecked cast to whatever type the caller assigns to; a layout view of another type fails
     * with ClassCastException at that assignment, and a missing id gives null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier only around init_ and super.onCreate, then restores
        // the previous one, so registration reaches this activity's notifier and not another's.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView is overridden below, so this call triggers onViewChanged and, through it,
        // init.
        setContentView(R.layout.activity_searchcar);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by layout id; each field keeps the name it has in the superclass
        // even where it differs from the id.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        placeholderText = ((TextView) hasViews.internalFindViewById(R.id.goBack));
        voiceButton = ((Button) hasViews.internalFindViewById(R.id.search_car));
        startPlaceText = ((TextView) hasViews.internalFindViewById(R.id.startplace));
        loadLimitInput = ((EditText) hasViews.internalFindViewById(R.id.weight));
        endPlaceText = ((TextView) hasViews.internalFindViewById(R.id.endplace));
        duringCityText = ((TextView) hasViews.internalFindViewById(R.id.car_city));
        carTypeSizeButton = ((Button) hasViews.internalFindViewById(R.id.car_type));
        headerText = ((TextView) hasViews.internalFindViewById(R.id.car_isinsurance));
        footerText = ((TextView) hasViews.internalFindViewById(R.id.car_isauthentication));
        hintText = ((TextView) hasViews.internalFindViewById(R.id.car_isvip));
        View view_record = hasViews.internalFindViewById(R.id.openrecordlist_buttton);
        // Each listener is attached only when its view exists in the layout; a missing id leaves
        // the field null and that action unwired.
        if (carTypeSizeButton!= null) {
            carTypeSizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchCarActivity_.this.openCarTypeSize();
                }
            });
        }
        if (duringCityText!= null) {
            duringCityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchCarActivity_.this.openDuringCity();
                }
            });
        }
        View view_header_back_btn = hasViews.internalFindViewById(R.id.header_back_btn);
        if (view_header_back_btn!= null) {
            view_header_back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchCarActivity_.this.onBackClick();
                }
            });
        }
        if (view_record!= null) {
            view_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchCarActivity_.this.openRecordList();
                }
            });
        }
        if (voiceButton!= null) {
            voiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchCarActivity_.this.searchCarList();
                }
            });
        }
        if (startPlaceText!= null) {
            startPlaceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchCarActivity_.this.chooseStartPlace();
                }
            });
        }
        if (endPlaceText!= null) {
            endPlaceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchCarActivity_.this.chooseEndPlace();
                }
            });
        }
        // The weight field is looked up a second time as a TextView; only onTextChanged does
        // anything, forwarding each edit's text, start, before and count to limitDecimalInput.
        TextView view = ((TextView) hasViews.internalFindViewById(R.id.weight));
        if (view!= null) {
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    SearchCarActivity_.this.limitDecimalInput(charSequence, start, before, count);
                }
            });
        }
        // Runs last, after every view field and listener above is set.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the layout is in place; the other two overloads do the same.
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
     * Launches this screen; it remembers which fragment, if any, created it so results return to
     * that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SearchCarActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        /**
         * Uses the fragment's host activity as the context, so the fragment must be attached when
         * the builder is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SearchCarActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, SearchCarActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SearchCarActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the launcher in order: support fragment, framework fragment, Activity
            // context via ActivityCompat.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive results, so this path starts the activity
                        // and the request code is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
