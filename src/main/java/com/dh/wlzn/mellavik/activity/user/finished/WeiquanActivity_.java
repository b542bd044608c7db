/*
 * Subclass of WeiquanActivity that wires it up with AndroidAnnotations: it injects the two service
 * singletons before the parent's onCreate runs, sets the usercenter_weiquan layout, then binds
 * views and click handlers when the content view is set, and finally calls init(). The overridden
 * upload, delete and submit methods hand the parent's work to BackgroundExecutor. The three show
 * methods post the parent's work to the UI thread, so the parent can call any of them from any
 * thread. IntentBuilder_ builds the launch intent and picks whether an Activity, a platform
 * fragment or a support fragment starts it.
 */
package com.dh.wlzn.mellavik.activity.user.finished;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.DeletePic;
import com.dh.wlzn.mellavik.entity.user.Weiquan;
import com.dh.wlzn.mellavik.service.userService.DeletePicService_;
import com.dh.wlzn.mellavik.service.userService.WeiquanService_;
import com.dh.wlzn.mellavik.view.iview.StarView;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeiquanActivity_ extends WeiquanActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects this activity as a listener during init_ and calls its onViewChanged each time a
     * content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and the parent's onCreate, so listeners
        // registered there land on this activity's notifier. The previous notifier is restored
        // afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means views are bound and init() runs only once
        // the parent's onCreate has finished.
        setContentView(R.layout.usercenter_weiquan);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which at this point is
        // onViewChangedNotifier_ because onCreate swapped it in.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The services are assigned before super.onCreate, so the parent can already use them in
        // its own onCreate.
        weiquanService = WeiquanService_.getInstance_(this);
        deletePicService = DeletePicService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners, so the view fields are bound again to
        // whichever hierarchy was just set.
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
        // A lookup gives null when the id is not in the current layout. Fields are assigned either
        // way, but listeners below are attached only to views that were found.
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        routeText = (TextView) hasViews.internalFindViewById(R.id.place);
        goodsNameText = (TextView) hasViews.internalFindViewById(R.id.goodsInfo);
        weightText = (TextView) hasViews.internalFindViewById(R.id.wg_type);
        contactText = (TextView) hasViews.internalFindViewById(R.id.name);
        cerImage = (ImageView) hasViews.internalFindViewById(R.id.w_isinsurance);
        authImage = (ImageView) hasViews.internalFindViewById(R.id.w_isauthentication);
        vipImage = (ImageView) hasViews.internalFindViewById(R.id.w_isvip);
        contentEdit = (EditText) hasViews.internalFindViewById(R.id.w_text);
        ratingBar = (RatingBar) hasViews.internalFindViewById(R.id.carRatingBar);
        starView = (StarView) hasViews.internalFindViewById(R.id.wl_star);
        photo1 = (ImageView) hasViews.internalFindViewById(R.id.upload1);
        photo2 = (ImageView) hasViews.internalFindViewById(R.id.upload2);
        View view_w_evaluationsubmit = hasViews.internalFindViewById(R.id.w_evaluationsubmit);
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_w_evaluationsubmit != null) {
            view_w_evaluationsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WeiquanActivity_.this.submit();
                }
            });
        }
        if (view_goBack != null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WeiquanActivity_.this.onBackClicked();
                }
            });
        }
        // Both photo slots share the same handlers. The pressed view is passed through so the
        // parent can tell which slot was used.
        for (View photo : new View[] { photo1, photo2 }) {
            if (photo != null) {
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WeiquanActivity_.this.onPhotoClick(view);
                    }
                });
                photo.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        WeiquanActivity_.this.onPhotoLongClick(view);
                        // Returning true consumes the long press, so it is not also delivered as a
                        // normal click.
                        return true;
                    }
                });
            }
        }
        // init() runs last, after every field and listener above is in place.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, so a mismatched view type fails with
        // ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    public static WeiquanActivity_.IntentBuilder_ intent(Context context) {
        return new WeiquanActivity_.IntentBuilder_(context);
    }

    public static WeiquanActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WeiquanActivity_.IntentBuilder_(supportFragment);
    }

    public static WeiquanActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WeiquanActivity_.IntentBuilder_(fragment);
    }

    @Override
    void uploadImage(final int index, final File file) {
        // Runs the parent's upload on a background thread, keeping network work off the UI thread.
        // This method returns at once, before the upload finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    WeiquanActivity_.super.uploadImage(index, file);
                } catch (Throwable e) {
                    // Any throwable from the parent's body goes to the default uncaught-exception
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void deletePic(final DeletePic picture, final String info) {
        // Same background pattern as uploadImage. Any result must reach the screen through the
        // show methods, which move back to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    WeiquanActivity_.super.deletePic(picture, info);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void submitComplaint(final Weiquan weiquan, final String content) {
        // Returns immediately, so callers cannot assume the complaint has been sent when this call
        // comes back.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    WeiquanActivity_.super.submitComplaint(weiquan, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void showResult(final String message) {
        // Posts the parent's showResult to the UI thread with zero delay, so the background tasks
        // above can report to views they may not touch directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WeiquanActivity_.super.showResult(message);
            }
        }
        , 0L);
    }

    @Override
    void showWarning(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WeiquanActivity_.super.showWarning(message);
            }
        }
        , 0L);
    }

    @Override
    void showMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WeiquanActivity_.super.showMessage(message);
            }
        }
        , 0L);
    }

    /**
     * Returned by the static intent(...) factories. At most one of the two fragment fields is set,
     * depending on which constructor was used.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<WeiquanActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, WeiquanActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WeiquanActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WeiquanActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context.
            // The fragment paths deliver the result to that fragment's onActivityResult.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive a result, so the request code is dropped
                        // and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
