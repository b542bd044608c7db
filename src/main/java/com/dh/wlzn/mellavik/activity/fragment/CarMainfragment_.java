/*
 * Subclass of CarMainfragment that supplies the wiring the base class relies on: it obtains six
 * service instances, inflates fragment_carmain when the base returns no view, binds view fields
 * and touch listeners, and moves the base class's load and show methods onto a worker thread or
 * the UI thread. The lifecycle order matters. onCreate runs init_ while this fragment's own
 * notifier is current, so the registration lands there. onCreateView stores the root view, and
 * onViewCreated fires that notifier. That reaches onViewChanged, which binds views, attaches
 * listeners and then calls initViews. onDestroyView clears the root and the bound fields, so later
 * lookups return null until a new view is created.
 */
package com.dh.wlzn.mellavik.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.mellavik.entity.UnreadMessage;
import com.dh.wlzn.mellavik.entity.user.OilcardNewInfo;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;
import com.dh.wlzn.mellavik.service.biddingService.UnreadMessageService_;
import com.dh.wlzn.mellavik.service.carService.MainNumberService_;
import com.dh.wlzn.mellavik.service.commonService.AeraService_;
import com.dh.wlzn.mellavik.service.commonService.ImageAdvertisementService_;
import com.dh.wlzn.mellavik.service.userService.LoginService_;
import com.dh.wlzn.mellavik.view.PublicNoticeView;
import com.dh.wlzn.mellavik.view.advertisement.ImageCycleView;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements HasViews so onViewChanged can look views up through internalFindViewById, and
 * OnViewChangedListener so the notifier can call it once the view exists.
 */
public final class CarMainfragment_ extends CarMainfragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView; it is null before the view is created and after
     * onDestroyView, and internalFindViewById depends on that.
     */
    private View contentView_;
    /**
     * Notifier owned by this instance: init_ registers the fragment with it during onCreate, and
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Use builder().build() to obtain instances, because only this subclass has the services, view
     * binding and thread dispatch set up.
     */
    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    /**
     * Runs only from onCreate, after the fragment is attached, so getActivity() returns a usable
     * context for the service lookups.
     */
    private void init_(Bundle bundle)
    {
        // The static register call adds this fragment to whichever notifier is current, which
        // onCreate has just set to onViewChangedNotifier_.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service fields are assigned before super.onCreate runs, so the base class's onCreate
        // can already use them.
        mainNumberService = MainNumberService_.getInstance_(getActivity());
        imageAdvertisementService = ImageAdvertisementService_.getInstance_(getActivity());
        unreadMessageService = UnreadMessageService_.getInstance_(getActivity());
        loginService = LoginService_.getInstance_(getActivity());
        invoiceService = Invoiceservice_.getInstance_(getActivity());
        areaService = AeraService_.getInstance_(getActivity());
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields null
        // instead of throwing.
        if (contentView_ == null)
        {
            return null;
        } else
        {
            return contentView_.findViewById(i);
        }
    }

    @Override
    void loadMainNumbers()
    {
        // Queues the base implementation on the library's background executor and returns at once,
        // so a caller never sees the loaded data synchronously and must not touch views from
        // inside the base method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute()
            {
                try
                {
                    CarMainfragment_.super.loadMainNumbers();
                    return;
                }
                catch (Throwable throwable)
                {
                    // Any Throwable from the base method is passed to the default
                    // uncaught-exception handler, so failures are not silently absorbed by the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

    @Override
    void loadAdvertisements()
    {
        // Same background dispatch as loadMainNumbers: the base advertisement loading runs off the
        // UI thread and this call returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute()
            {
                try
                {
                    CarMainfragment_.super.loadAdvertisements();
                    return;
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

    @Override
    void loadUnreadMessages()
    {
        // Unread messages are fetched off the UI thread; the result is expected to reach the
        // screen through showUnreadMessage, which switches back to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute()
            {
                try
                {
                    CarMainfragment_.super.loadUnreadMessages();
                    return;
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

    @Override
    void showUnreadMessage(final UnreadMessage unreadmessage)
    {
        // Posted to the UI thread with zero delay, so the background loaders can call this and the
        // base method can update views.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                CarMainfragment_.super.showUnreadMessage(unreadmessage);
            }

        }, 0L);
    }

    @Override
    void showOilcardInfo(final OilcardNewInfo oilcardnewinfo)
    {
        // Also forwarded to the UI thread; the final parameter lets the anonymous Runnable capture
        // the card info.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                CarMainfragment_.super.showOilcardInfo(oilcardnewinfo);
            }

        }, 0L);
    }

    @Override
    void showUser(final User user)
    {
        // Unlike showUnreadMessage, showOilcardInfo and showNotices, this method runs the base
        // implementation on a background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute()
            {
                try
                {
                    CarMainfragment_.super.showUser(user);
                    return;
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

    @Override
    void showNotices(final ArrayList<String> arraylist)
    {
        // Notices go to the UI thread because the base method is expected to fill vfMessage.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                CarMainfragment_.super.showNotices(arraylist);
            }

        }, 0L);
    }

    @Override
    void showCount(final int count)
    {
        // Runs on a background thread, like showUser, not on the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute()
            {
                try
                {
                    CarMainfragment_.super.showCount(count);
                    return;
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The base handling runs first; only request code 1000 is then passed to
        // handleActivityResult, and every other code is ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 1000:
                handleActivityResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Makes this fragment's notifier current during init_ and super.onCreate so registrations
        // made there reach it, then restores the previous notifier so code outside this call is
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The base class may build its own view; the layout is inflated only when it returns null.
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView_ == null)
        {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = layoutinflater.inflate(com.dh.wlzn.R.layout.fragment_carmain, viewgroup, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Dropping the root and every bound field stops the fragment from holding the destroyed
        // view tree, and makes internalFindViewById return null until the next onCreateView.
        contentView_ = null;
        topLeftLayout = null;
        topLayoutoneRight = null;
        bottomLayoutoneRight = null;
        bottomLayouttwoRight = null;
        centreLayout = null;
        centerLayoutoneRight = null;
        centerbottomLayoutoneRight = null;
        bottomLayoutwoRight = null;
        bottomLayoutwoCenter = null;
        bottomLayoutwoLeft = null;
        adView = null;
        moreImage = null;
        currentGoods = null;
        currentCars = null;
        onlineCar = null;
        bottomLayoutFour = null;
        vfMessage = null;
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // Each lookup goes through internalFindViewById on the stored root; an id missing from the
        // layout leaves its field null, which the listener guards below allow for.
        topLeftLayout = (PercentRelativeLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.top_left);
        topLayoutoneRight = (PercentRelativeLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.top_layoutone_right);
        bottomLayoutoneRight = (PercentRelativeLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.bottom_layoutone_right);
        bottomLayouttwoRight = (PercentRelativeLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.bottom_layouttwo_right);
        centreLayout = (PercentRelativeLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.centre);
        centerLayoutoneRight = (PercentRelativeLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.center_layoutone_right);
        centerbottomLayoutoneRight = (PercentRelativeLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.centerbottom_layoutone_right);
        bottomLayoutwoRight = (PercentRelativeLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.bottom_layoutwo_right);
        bottomLayoutwoCenter = (PercentRelativeLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.bottom_layoutwo_center);
        bottomLayoutwoLeft = (PercentRelativeLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.bottom_layoutwo_left);
        adView = (ImageCycleView)hasviews.internalFindViewById(com.dh.wlzn.R.id.ad_view);
        moreImage = (ImageView)hasviews.internalFindViewById(com.dh.wlzn.R.id.more_image);
        currentGoods = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.current_goods);
        currentCars = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.current_cars);
        onlineCar = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.onlinecar);
        bottomLayoutFour = (PercentRelativeLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.bottom_layoutfour);
        vfMessage = (PublicNoticeView)hasviews.internalFindViewById(com.dh.wlzn.R.id.vfMessage);
        // These four views are never stored in fields; they are looked up only so they can receive
        // the same touch forwarding.
        View view = hasviews.internalFindViewById(com.dh.wlzn.R.id.centerbottom_layouttwo_right);
        View view1 = hasviews.internalFindViewById(com.dh.wlzn.R.id.bottom_layoutone);
        View view2 = hasviews.internalFindViewById(com.dh.wlzn.R.id.bottom_layouttow);
        View view3 = hasviews.internalFindViewById(com.dh.wlzn.R.id.bottom_layoutthree);
        // Each listener returns true, which consumes the whole gesture (down, move and up all
        // reach handleViewTouch) and keeps the view's own click handling from running.
        if (topLeftLayout != null)
        {
            topLeftLayout.setOnTouchListener(new android.view.View.OnTouchListener() {

                @Override
                public boolean onTouch(View view4, MotionEvent motionevent)
                {
                    // The touched view is passed along with the event, so a single handler serves
                    // all fifteen areas.
                    handleViewTouch(motionevent, view4);
                    return true;
                }

            });
        }
        if (topLayoutoneRight != null)
        {
            topLayoutoneRight.setOnTouchListener(new android.view.View.OnTouchListener() {

                @Override
                public boolean onTouch(View view4, MotionEvent motionevent)
                {
                    handleViewTouch(motionevent, view4);
                    return true;
                }

            });
        }
        if (bottomLayoutoneRight != null)
        {
            bottomLayoutoneRight.setOnTouchListener(new android.view.View.OnTouchListener() {

                @Override
                public boolean onTouch(View view4, MotionEvent motionevent)
                {
                    handleViewTouch(motionevent, view4);
                    return true;
                }

            });
        }
        if (bottomLayouttwoRight != null)
        {
            bottomLayouttwoRight.setOnTouchListener(new android.view.View.OnTouchListener() {

                @Override
                public boolean onTouch(View view4, MotionEvent motionevent)
                {
                    handleViewTouch(motionevent, view4);
                    return true;
                }

            });
        }
        if (centreLayout != null)
        {
            centreLayout.setOnTouchListener(new android.view.View.OnTouchListener() {

                @Override
                public boolean onTouch(View view4, MotionEvent motionevent)
                {
                    handleViewTouch(motionevent, view4);
                    return true;
                }

            });
        }
        if (centerLayoutoneRight != null)
        {
            centerLayoutoneRight.setOnTouchListener(new android.view.View.OnTouchListener() {

                @Override
                public boolean onTouch(View view4, MotionEvent motionevent)
                {
                    handleViewTouch(motionevent, view4);
                    return true;
                }

            });
        }
        if (centerbottomLayoutoneRight != null)
        {
            centerbottomLayoutoneRight.setOnTouchListener(new android.view.View.OnTouchListener() {

                @Override
                public boolean onTouch(View view4, MotionEvent motionevent)
                {
                    handleViewTouch(motionevent, view4);
                    return true;
                }

            });
        }
        // Same forwarding for the unstored views, skipped when the layout lacks the id.
        if (view != null)
        {
            view.setOnTouchListener(new android.view.View.OnTouchListener() {

                @Override
                public boolean onTouch(View view4, MotionEvent motionevent)
                {
                    handleViewTouch(motionevent, view4);
                    return true;
                }

            });
        }
        if (view1 != null)
        {
            view1.setOnTouchListener(new android.view.View.OnTouchListener() {

                @Override
                public boolean onTouch(View view4, MotionEvent motionevent)
                {
                    handleViewTouch(motionevent, view4);
                    return true;
                }

            });
        }
        if (view2 != null)
        {
            view2.setOnTouchListener(new android.view.View.OnTouchListener() {

                @Override
                public boolean onTouch(View view4, MotionEvent motionevent)
                {
                    handleViewTouch(motionevent, view4);
                    return true;
                }

            });
        }
        if (view3 != null)
        {
            view3.setOnTouchListener(new android.view.View.OnTouchListener() {

                @Override
                public boolean onTouch(View view4, MotionEvent motionevent)
                {
                    handleViewTouch(motionevent, view4);
                    return true;
                }

            });
        }
        if (bottomLayoutFour != null)
        {
            bottomLayoutFour.setOnTouchListener(new android.view.View.OnTouchListener() {

                @Override
                public boolean onTouch(View view4, MotionEvent motionevent)
                {
                    handleViewTouch(motionevent, view4);
                    return true;
                }

            });
        }
        if (bottomLayoutwoRight != null)
        {
            bottomLayoutwoRight.setOnTouchListener(new android.view.View.OnTouchListener() {

                @Override
                public boolean onTouch(View view4, MotionEvent motionevent)
                {
                    handleViewTouch(motionevent, view4);
                    return true;
                }

            });
        }
        if (bottomLayoutwoCenter != null)
        {
            bottomLayoutwoCenter.setOnTouchListener(new android.view.View.OnTouchListener() {

                @Override
                public boolean onTouch(View view4, MotionEvent motionevent)
                {
                    handleViewTouch(motionevent, view4);
                    return true;
                }

            });
        }
        if (bottomLayoutwoLeft != null)
        {
            bottomLayoutwoLeft.setOnTouchListener(new android.view.View.OnTouchListener() {

                @Override
                public boolean onTouch(View view4, MotionEvent motionevent)
                {
                    handleViewTouch(motionevent, view4);
                    return true;
                }

            });
        }
        // Called last, after every field is bound and every listener is attached, so initViews
        // sees the final state, including nulls for absent ids.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Must follow super.onViewCreated and the earlier onCreateView; otherwise contentView_
        // would be null and every binding in onViewChanged would get null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    void loadInvoices()
    {
        // Invoice loading also runs on the background executor, and any failure goes to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute()
            {
                try
                {
                    CarMainfragment_.super.loadInvoices();
                    return;
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CarMainfragment>
    {

        @Override
        public CarMainfragment build()
        {
            // Builds the subclass, not CarMainfragment, and attaches the arguments the builder has
            // collected.
            CarMainfragment_ carmainfragment_ = new CarMainfragment_();
            carmainfragment_.setArguments(args);
            return carmainfragment_;
        }
    }

}
