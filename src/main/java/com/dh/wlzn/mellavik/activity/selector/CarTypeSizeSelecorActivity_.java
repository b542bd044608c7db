/*
 * Subclass that carries out the annotations of CarTypeSizeSelecorActivity: it obtains the service,
 * binds the title, back and notice views, wires the back click and then calls init. It also routes
 * loadCarTypes to BackgroundExecutor and showCarTypes to the UI thread, so the parent's bodies run
 * on those threads. IntentBuilder_ builds intents aimed at this subclass and starts it from a
 * context or fragment. Because the screen returns its picks with setResult, a caller must use
 * startForResult to receive them.
 */
package com.dh.wlzn.mellavik.activity.selector;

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
import com.dh.wlzn.mellavik.service.commonService.CarTypeSizeService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarTypeSizeSelecorActivity_<V>
    extends CarTypeSizeSelecorActivity<V>
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; each setContentView overload fires it so onViewChanged runs
     * after inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only around init_ and the parent onCreate, so the
        // registration lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged and therefore init, after super.onCreate has
        // returned.
        setContentView(R.layout.activity_car_type_size);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is set before the layout is inflated, so loadCarTypes, started from init,
        // finds it already assigned.
        carTypeService = CarTypeSizeService_.getInstance_(this);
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
        titleText = ((TextView) hasViews.internalFindViewById(R.id.title));
        goBackText = ((TextView) hasViews.internalFindViewById(R.id.goBack));
        noticeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llNotice));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onGoBackClicked();
                }

            }
            );
        }
        // init runs last because it writes to titleText and noticeLayout and reads the fragments
        // from the inflated layout.
        init();
    }

    /**
     * Unchecked cast; asking for the wrong type surfaces as a ClassCastException at the
     * assignment.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CarTypeSizeSelecorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CarTypeSizeSelecorActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CarTypeSizeSelecorActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment, then the framework fragment, then an Activity context, so
         * the result returns to whichever started the screen. A non-Activity context uses
         * startActivity and cannot receive the 1001 result.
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
     * Posts the parent body to the main thread with no delay, so it is safe to call from the
     * background load.
     */
    @Override
    void showCarTypes(final List<String> carTypes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarTypeSizeSelecorActivity_.super.showCarTypes(carTypes);
            }

        }
        , 0L);
    }

    /**
     * Runs the parent body on BackgroundExecutor's pool; any Throwable, including a failed
     * request, is passed to the default uncaught exception handler rather than returned to the
     * caller.
     */
    @Override
    void loadCarTypes() {
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0L, "") {


                @Override
                public void execute() {
                    try {
                        CarTypeSizeSelecorActivity_.super.loadCarTypes();
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }

            }
        );
    }

}
