/*
 * Extends MainFragment so that its views, service fields and threading are wired up around the
 * fragment lifecycle. onCreate registers this object as the view-changed listener and fetches the
 * four service singletons, onCreateView inflates fragment_main when the superclass supplies no
 * view, and onViewCreated fires onViewChanged, which looks up the widgets, gives each tappable
 * area a touch handler and then calls init(). Screen-updating methods are re-posted to a
 * main-looper Handler, while the data-loading methods run their superclass bodies on
 * BackgroundExecutor. The static builder creates instances and attaches the arguments bundle.
 */
package com.mellavik.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.percent.PercentRelativeLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.entity.GetMainNumber;
import com.mellavik.entity.UnreadMessage;
import com.mellavik.entity.user.User;
import com.mellavik.service.biddingService.UnreadMessageService_;
import com.mellavik.service.carService.MainNumberService_;
import com.mellavik.service.commonService.AeraService_;
import com.mellavik.service.commonService.ImageAdvertisementService_;
import com.mellavik.view.advertisement.ImageCycleView;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainFragment_ extends MainFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView; findViewById searches only inside it and returns null before it
     * is set or after onDestroyView clears it.
     */
    private View contentView_;
    /**
     * Collects the listeners registered while this fragment's onCreate runs, and later tells them
     * the views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so work posted here runs on the UI thread whatever thread posts
     * it.
     */
    private Handler handler_;

    public MainFragment_()
    {
        handler_ = new Handler(Looper.getMainLooper());
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // Installs this fragment's notifier as the current one so the registration inside init_
        // lands on it; the previous notifier is put back afterwards so other objects keep their
        // own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the service fields are already assigned when the
        // superclass's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The fragment itself is the HasViews passed to onViewChanged, so widget lookups go through
     * this method.
     */
    public View findViewById(int id)
    {
        if(contentView_ == null)
            return null;
        else
            return contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Fallback layout; attachToRoot is false because the fragment manager adds the returned
        // view to the container itself.
        if(contentView_ == null)
            contentView_ = inflater.inflate(R.layout.fragment_main, container, false);
        return contentView_;
    }

    public void onDestroyView()
    {
        // Cleared first so no lookup reaches a destroyed view hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity is non-null here because onCreate follows the fragment's attachment to its
        // activity.
        service = MainNumberService_.getInstance_(getActivity());
        aeraService = AeraService_.getInstance_(getActivity());
        urservice = UnreadMessageService_.getInstance_(getActivity());
        imageService = ImageAdvertisementService_.getInstance_(getActivity());
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on each registered listener, here this fragment, so widgets are
        // bound only after the superclass has handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews)
    {
        // Each field is null when its id is absent from the inflated layout; the checks below then
        // skip attaching a listener.
        centerbottom_layoutone_right = (PercentRelativeLayout)hasViews.findViewById(R.id.centerbottom_layoutone_right);
        top_layoutone_right = (PercentRelativeLayout)hasViews.findViewById(R.id.top_layoutone_right);
        top_left = (PercentRelativeLayout)hasViews.findViewById(R.id.top_left);
        center_layoutone_right = (PercentRelativeLayout)hasViews.findViewById(R.id.center_layoutone_right);
        mAdView = (ImageCycleView)hasViews.findViewById(R.id.ad_view);
        bottom_layouttwo_right = (PercentRelativeLayout)hasViews.findViewById(R.id.bottom_layouttwo_right);
        centre = (PercentRelativeLayout)hasViews.findViewById(R.id.centre);
        centerbottom_layouttwo_right = (PercentRelativeLayout)hasViews.findViewById(R.id.centerbottom_layouttwo_right);
        goodding_image = (ImageView)hasViews.findViewById(R.id.goodding_image);
        current_cars = (TextView)hasViews.findViewById(R.id.current_cars);
        current_goods = (TextView)hasViews.findViewById(R.id.current_goods);
        bottom_layoutone_right = (PercentRelativeLayout)hasViews.findViewById(R.id.bottom_layoutone_right);
        onlinecar = (TextView)hasViews.findViewById(R.id.onlinecar);
        // Every touch listener returns true, consuming the whole gesture so this view receives the
        // down, move and up events; clicks gets the raw event and the touched view to decide what
        // to do.
        if(top_left != null)
            top_left.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    clicks(motionevent, view);
                    return true;
                }

                }
);
        if(top_layoutone_right != null)
            top_layoutone_right.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    clicks(motionevent, view);
                    return true;
                }

                }
);
        if(bottom_layoutone_right != null)
            bottom_layoutone_right.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    clicks(motionevent, view);
                    return true;
                }

                }
);
        if(bottom_layouttwo_right != null)
            bottom_layouttwo_right.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    clicks(motionevent, view);
                    return true;
                }

                }
);
        if(centre != null)
            centre.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    clicks(motionevent, view);
                    return true;
                }

                }
);
        if(center_layoutone_right != null)
            center_layoutone_right.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    clicks(motionevent, view);
                    return true;
                }

                }
);
        if(centerbottom_layoutone_right != null)
            centerbottom_layoutone_right.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    clicks(motionevent, view);
                    return true;
                }

                }
);
        if(centerbottom_layouttwo_right != null)
            centerbottom_layouttwo_right.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent)
                {
                    clicks(motionevent, view);
                    return true;
                }

                }
);
        // These four bottom areas are not kept as fields; one local variable is reused for each
        // lookup.
        View view = hasViews.findViewById(R.id.bottom_layoutone);
        if(view != null)
            view.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view1, MotionEvent motionevent)
                {
                    clicks(motionevent, view1);
                    return true;
                }

                }
);
        view = hasViews.findViewById(R.id.bottom_layouttow);
        if(view != null)
            view.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view1, MotionEvent motionevent)
                {
                    clicks(motionevent, view1);
                    return true;
                }

                }
);
        view = hasViews.findViewById(R.id.bottom_layoutthree);
        if(view != null)
            view.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view1, MotionEvent motionevent)
                {
                    clicks(motionevent, view1);
                    return true;
                }

                }
);
        view = hasViews.findViewById(R.id.bottom_layoutfour);
        if(view != null)
            view.setOnTouchListener(new android.view.View.OnTouchListener() {

                public boolean onTouch(View view1, MotionEvent motionevent)
                {
                    clicks(motionevent, view1);
                    return true;
                }

                }
);
        // Called last, so the superclass sees every view field and listener already in place.
        init();
    }

    /**
     * Returns at once and runs the superclass update later on the UI thread, which lets a worker
     * thread call it.
     */
    public void showMaincar(final GetMainNumber maincar)
    {
        handler_.post(new Runnable() {

            public void run()
            {
                MainFragment_.super.showMaincar(maincar);
            }

        }
);
    }

    /**
     * Same deferral as showMaincar: the unread data is captured and the superclass applies it on
     * the main thread.
     */
    public void ChangeBiddingImg(final UnreadMessage unread)
    {
        handler_.post(new Runnable() {

            public void run()
            {
                MainFragment_.super.ChangeBiddingImg(unread);
            }

        }
);
    }

    /**
     * The list reference is captured, not copied, so changes made to it before the posted task
     * runs are what the superclass sees.
     */
    public void setImage(final ArrayList<String> list)
    {
        handler_.post(new Runnable() {

            public void run()
            {
                MainFragment_.super.setImage(list);
            }

        }
);
    }

    /**
     * Returns immediately; the superclass body runs on a BackgroundExecutor worker, off the UI
     * thread.
     */
    public void getImageUrl()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    MainFragment_.super.getImageUrl();
                }
                catch(Throwable throwable)
                {
                    // Any failure is handed to the thread's default uncaught-exception handler
                    // instead of being lost inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    /**
     * Background variant of the superclass method, with the same error forwarding as getImageUrl.
     */
    public void getUnreadMessage()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    MainFragment_.super.getUnreadMessage();
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    /**
     * Runs the superclass area query on a worker thread and returns without waiting for it.
     */
    public void queryAera()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    MainFragment_.super.queryAera();
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    /**
     * The user object is captured by the task, so the superclass login runs later on a worker with
     * that same instance.
     */
    public void login(final User user)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    MainFragment_.super.login(user);
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    /**
     * Runs the superclass car lookup on a worker thread; the caller is not told when it finishes.
     */
    public void getCar()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    MainFragment_.super.getCar();
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
);
    }

    /**
     * Builder whose args bundle, filled by FragmentBuilder's argument methods, is attached to the
     * new fragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MainFragment>
    {

        public MainFragment build()
        {
            // The subclass is what gets created, so the lifecycle wiring above applies even though
            // the declared return type is MainFragment.
            MainFragment_ fragment_ = new MainFragment_();
            // Arguments are set before the fragment is returned, so they are in place ahead of any
            // lifecycle callback.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
