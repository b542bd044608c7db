/*
 * Subclass of SendCarActivity that supplies the service beans, binds views and clicks, and moves
 * the annotated methods onto the right threads. onCreate installs this activity's notifier while
 * the superclass onCreate runs, then sets the layout. Setting the layout triggers onViewChanged,
 * which fills every view field, wires each clickable view to its handler and finally calls init.
 * publishCar, handlePublishResult and loadAreaMessage are queued on BackgroundExecutor, while
 * showPublishResult and showAreaText are posted to the UI thread; each then runs the superclass
 * body. IntentBuilder_ starts the screen from a context or from either fragment type.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.car.CarInfo;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.carService.CarService_;
import com.dh.wlzn.mellavik.service.commonService.AeraService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendCarActivity_
    extends SendCarActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The services are assigned in init_, before super.onCreate, so they exist before any view
        // binding or init runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here drives onViewChanged, so the view fields and init are only
        // available after this call.
        setContentView(R.layout.activity_sendcars);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        carService = CarService_.getInstance_(this);
        aeraService = AeraService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload fires the notifier, so the views are bound whichever
        // overload is used.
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
        // All field lookups come before any listener is wired, so each handler finds its views
        // assigned when it is tapped.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.title));
        startPlaceView = ((TextView) hasViews.internalFindViewById(R.id.startplace));
        endPlaceView = ((TextView) hasViews.internalFindViewById(R.id.endplace));
        carNumberView = ((TextView) hasViews.internalFindViewById(R.id.add_cars));
        cityView = ((TextView) hasViews.internalFindViewById(R.id.cars_city));
        noteInput = ((EditText) hasViews.internalFindViewById(R.id.noteice));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.sendcar));
        sendClickView = ((TextView) hasViews.internalFindViewById(R.id.send_click));
        // goBack and select_city have no fields; their views are looked up only to attach
        // listeners.
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        View view_selectCity = hasViews.internalFindViewById(R.id.select_city);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClick();
                }

            }
            );
        }
        // The null check on each view lets a layout without that id skip the listener rather than
        // crash.
        if (startPlaceView!= null) {
            startPlaceView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onStartPlaceClick();
                }

            }
            );
        }
        if (endPlaceView!= null) {
            endPlaceView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onEndPlaceClick();
                }

            }
            );
        }
        if (view_selectCity!= null) {
            view_selectCity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onDuringCityClick();
                }

            }
            );
        }
        if (carNumberView!= null) {
            carNumberView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onAddCarClick();
                }

            }
            );
        }
        if (sendClickView!= null) {
            sendClickView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onRecordClick();
                }

            }
            );
        }
        if (sendButton!= null) {
            sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onPublishClick();
                }

            }
            );
        }
        // init runs last, after every field is set, because it writes to titleView, startPlaceView
        // and sendClickView.
        init();
    }

    @Override
    public <T
        extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static SendCarActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SendCarActivity_ .IntentBuilder_(fragment);
    }

    public static SendCarActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SendCarActivity_ .IntentBuilder_(supportFragment);
    }

    public static SendCarActivity_ .IntentBuilder_ intent(Context context) {
        return new SendCarActivity_ .IntentBuilder_(context);
    }

    @Override
    void publishCar(final CarInfo carInfo, final String pubCode) {
        // Queued on the background executor with zero delay, so the caller on the UI thread
        // returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Calling super runs the SendCarActivity body on the worker thread. Calling
                    // publishCar on this instance would queue itself again instead.
                    SendCarActivity_.super.publishCar(carInfo, pubCode);
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler, so a failed
                    // call reaches the app's crash handling and is not lost inside the pool.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void handlePublishResult(final BasePage publishResult, final String pubCode) {
        // Same queuing as publishCar; the superclass body it runs is empty.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SendCarActivity_.super.handlePublishResult(publishResult, pubCode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void showPublishResult(final String result) {
        // Posted to the main thread with zero delay, so views are only touched there even when
        // this is called from a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SendCarActivity_.super.showPublishResult(result);
            }

        }
        , 0L);
    }

    @Override
    void loadAreaMessage(final String areaId, final int direction) {
        // The area text request runs on a worker thread; the superclass body then posts its result
        // through showAreaText.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SendCarActivity_.super.loadAreaMessage(areaId, direction);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void showAreaText(final String text, final int direction) {
        // Posted to the main thread, because the superclass body sets text on the place views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SendCarActivity_.super.showAreaText(text, direction);
            }

        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SendCarActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SendCarActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), SendCarActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SendCarActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context.
            // A context that is not an Activity falls back to a plain start without a result.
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
