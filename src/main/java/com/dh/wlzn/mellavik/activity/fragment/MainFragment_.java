/*
 * Wraps the parent fragment's logic so that its loading methods run on a background executor, its
 * display methods run on the UI thread, and its services and views are assigned before use. In
 * onCreate the services are fetched from the host activity and this object is registered with its
 * own view-change notifier. onCreateView keeps the root view, and onViewCreated fires the
 * notifier, which calls onViewChanged to bind view fields, attach touch handlers and then call
 * initViews. onDestroyView clears the root and every bound view, activity results are routed by
 * request code, and the nested builder creates instances with an argument bundle.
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

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.UnreadMessage;
import com.dh.wlzn.mellavik.entity.user.User;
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

public final class MainFragment_ extends MainFragment implements HasViews, OnViewChangedListener {


    /**
     * Root view returned from onCreateView; every view lookup goes through it, so lookups yield
     * null before onCreateView and after onDestroyView.
     */
    private View contentView_;

    /**
     * Per-instance notifier; only listeners registered while it is installed as the current
     * notifier (during onCreate) are called when the view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static MainFragment_.FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Uses getActivity(), so it must run after the fragment is attached; onCreate calls it before
     * super.onCreate so the service fields are already set when the parent's onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just swapped to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mainNumberService = MainNumberService_.getInstance_(getActivity());
        imageAdvertisementService = ImageAdvertisementService_.getInstance_(getActivity());
        unreadMessageService = UnreadMessageService_.getInstance_(getActivity());
        loginService = LoginService_.getInstance_(getActivity());
        aeraService = AeraService_.getInstance_(getActivity());
    }

    @Override
    void loadMainNumber() {
        // Runs the parent's loading logic off the calling thread with zero delay; this override
        // returns at once, before the load finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainFragment_.super.loadMainNumber();
                } catch (Throwable e) {
                    // Any Throwable from the parent method is handed to the default uncaught
                    // exception handler instead of escaping execute().
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void loadAera() {
        // Same pattern as loadMainNumber: the parent implementation runs on the background
        // executor and failures go to the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainFragment_.super.loadAera();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showUnreadCount(final UnreadMessage unreadMessage) {
        // Posts the parent's display logic to the UI thread with zero delay, so a background task
        // can call this method without touching views from its own thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainFragment_.super.showUnreadCount(unreadMessage);
            }
        }, 0);
    }

    @Override
    void loginUser(final User user) {
        // The user is captured in the final parameter and passed unchanged to the parent
        // implementation on the background executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainFragment_.super.loginUser(user);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showAdImages(final ArrayList<String> images) {
        // Like showUnreadCount, this defers view work to the UI thread; the list reference is
        // captured as is, so it should not be changed until the post has run.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainFragment_.super.showAdImages(images);
            }
        }, 0);
    }

    @Override
    void loadAdvertisements(final int type) {
        // The type argument is captured and forwarded to the parent implementation, which runs on
        // the background executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainFragment_.super.loadAdvertisements(type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches only under contentView_, so calls made before onCreateView or after
        // onDestroyView return null rather than throwing.
        return (T) (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only two request codes are handled; 1002 goes to onLoginResult and 1000 to
        // onCitySelected, each getting the result code and data, and any other code is ignored
        // after the superclass has seen it.
        switch (requestCode) {

            case 1002:
                onLoginResult(resultCode, data);
                break;
            case 1000:
                onCitySelected(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one so init_ registers on it, then
        // restores the previous notifier so other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent is kept; otherwise the default layout is inflated
        // without attaching, since the fragment framework adds the returned view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_companymain, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears the root and every bound view so the fragment holds no references to a destroyed
        // hierarchy; any of these fields may be null until onViewChanged runs again.
        super.onDestroyView();
        contentView_ = null;
        topLayout = null;
        middleLayoutB = null;
        middleLayoutC = null;
        middleLayoutD = null;
        middleLayoutE = null;
        middleLayoutF = null;
        middleLayoutG = null;
        middleLayoutH = null;
        adCycleView = null;
        logoImage = null;
        currentGoodsText = null;
        currentCarsText = null;
        titleText = null;
        bottomLayout = null;
        publicNoticeView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is bound by id; if an id is absent from the layout the field stays null and
        // its touch handler below is skipped.
        topLayout = (PercentRelativeLayout) hasViews.internalFindViewById(R.id.top_left);
        middleLayoutB = (PercentRelativeLayout) hasViews.internalFindViewById(R.id.top_layoutone_right);
        middleLayoutC = (PercentRelativeLayout) hasViews.internalFindViewById(R.id.bottom_layoutone_right);
        middleLayoutD = (PercentRelativeLayout) hasViews.internalFindViewById(R.id.bottom_layouttwo_right);
        middleLayoutE = (PercentRelativeLayout) hasViews.internalFindViewById(R.id.centre);
        middleLayoutF = (PercentRelativeLayout) hasViews.internalFindViewById(R.id.center_layoutone_right);
        middleLayoutG = (PercentRelativeLayout) hasViews.internalFindViewById(R.id.centerbottom_layoutone_right);
        middleLayoutH = (PercentRelativeLayout) hasViews.internalFindViewById(R.id.bottom_layoutwo_right);
        adCycleView = (ImageCycleView) hasViews.internalFindViewById(R.id.ad_view);
        logoImage = (ImageView) hasViews.internalFindViewById(R.id.more_image);
        currentGoodsText = (TextView) hasViews.internalFindViewById(R.id.current_goods);
        currentCarsText = (TextView) hasViews.internalFindViewById(R.id.current_cars);
        titleText = (TextView) hasViews.internalFindViewById(R.id.onlinecar);
        bottomLayout = (PercentRelativeLayout) hasViews.internalFindViewById(R.id.bottom_layoutfour);
        publicNoticeView = (PublicNoticeView) hasViews.internalFindViewById(R.id.vfMessage);
        // These four views are kept only as locals, so they get touch handling but cannot be
        // reached from other methods.
        View view_rectangle_five = hasViews.internalFindViewById(R.id.centerbottom_layouttwo_right);
        View view_rectangle_one = hasViews.internalFindViewById(R.id.bottom_layoutone);
        View view_rectangle_two = hasViews.internalFindViewById(R.id.bottom_layouttow);
        View view_rectangle_three = hasViews.internalFindViewById(R.id.bottom_layoutthree);


        // Every handler forwards the event together with the touched view to onBottomButtonTouch,
        // which can tell tiles apart by the view, and returns true so the event is consumed and
        // the view's own click handling never receives it.
        if (topLayout != null) {
            topLayout.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    onBottomButtonTouch(event, v);
                    return true;
                }
            });
        }

        if (middleLayoutB != null) {
            middleLayoutB.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    onBottomButtonTouch(event, v);
                    return true;
                }
            });
        }
        if (middleLayoutC != null) {
            middleLayoutC.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    onBottomButtonTouch(event, v);
                    return true;
                }
            });
        }
        if (middleLayoutD != null) {
            middleLayoutD.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    onBottomButtonTouch(event, v);
                    return true;
                }
            });
        }
        if (middleLayoutE != null) {
            middleLayoutE.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    onBottomButtonTouch(event, v);
                    return true;
                }
            });
        }
        if (middleLayoutF != null) {
            middleLayoutF.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    onBottomButtonTouch(event, v);
                    return true;
                }
            });
        }
        if (middleLayoutG != null) {
            middleLayoutG.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    onBottomButtonTouch(event, v);
                    return true;
                }
            });
        }
        if (view_rectangle_five != null) {
            view_rectangle_five.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    onBottomButtonTouch(event, v);
                    return true;
                }
            });
        }
        if (view_rectangle_one != null) {
            view_rectangle_one.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    onBottomButtonTouch(event, v);
                    return true;
                }
            });
        }
        if (view_rectangle_two != null) {
            view_rectangle_two.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    onBottomButtonTouch(event, v);
                    return true;
                }
            });
        }
        if (view_rectangle_three != null) {
            view_rectangle_three.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    onBottomButtonTouch(event, v);
                    return true;
                }
            });
        }

        if (bottomLayout != null) {
            bottomLayout.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    onBottomButtonTouch(event, v);
                    return true;
                }
            });
        }
        if (middleLayoutH != null) {
            middleLayoutH.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    onBottomButtonTouch(event, v);
                    return true;
                }
            });
        }
        // Called last so initViews sees all bound fields and attached handlers.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set contentView_, so the notifier's call to onViewChanged
        // can resolve views through internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }
    @Override
    void loadUnreadMessages() {
        // Same background pattern as the other loaders: returns immediately and forwards any
        // Throwable to the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainFragment_.super.loadUnreadMessages();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Creates fragments through the static builder(); build() returns the subclass typed as
     * MainFragment, carrying whatever arguments were added to args.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<MainFragment_.FragmentBuilder_, MainFragment> {

        @Override
        public MainFragment build() {
            MainFragment_ fragment_ = new MainFragment_();
            // Arguments are set before the fragment is returned, so they are available from
            // getArguments() and are kept when the fragment is recreated.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
