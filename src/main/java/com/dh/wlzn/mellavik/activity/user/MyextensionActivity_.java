/*
 * Subclass that connects MyextensionActivity to its layout and threads. onCreate registers it for
 * view-change notice and injects ExtensionService_. setContentView then triggers onViewChanged,
 * which binds each view field by id, attaches the click and long-click listeners and finally calls
 * init. loadExtensions runs through BackgroundExecutor and showList through UiThreadExecutor, so
 * list loading leaves the main thread and its results return to it. The static intent factories
 * and IntentBuilder_ start this screen from a Context, a platform Fragment or a support Fragment.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.entity.user.Extension;
import com.dh.wlzn.mellavik.service.userService.ExtensionService_;
import com.dh.wlzn.mellavik.view.roundImageView.RoundedImageView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyextensionActivity_
    extends MyextensionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier through which each setContentView overload announces a new view tree.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only around init_ and super.onCreate, so this
        // activity's listener registration goes to its own notifier; the previous one is then
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so fields are bound and init runs only
        // after onCreate's other steps.
        setContentView(R.layout.activity_myextension);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injection happens before super.onCreate, so extensionService is ready by the time
        // setupList in init starts a load.
        extensionService = ExtensionService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so views are rebound and init runs again whenever a layout is
        // set.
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
        // Field names differ from view ids: title, imgHead, imgQRcode, txt_name, txt_identity and
        // tvShare feed title, headImage, qrCodeImage, nameText, identityText and shareText.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        headImage = ((RoundedImageView) hasViews.internalFindViewById(R.id.imgHead));
        qrCodeImage = ((ImageView) hasViews.internalFindViewById(R.id.imgQRcode));
        nameText = ((TextView) hasViews.internalFindViewById(R.id.txt_name));
        identityText = ((TextView) hasViews.internalFindViewById(R.id.txt_identity));
        shareText = ((TextView) hasViews.internalFindViewById(R.id.tvShare));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // Listeners attach only to views the layout contains; a missing view leaves its action
        // unbound instead of throwing.
        if (shareText!= null) {
            shareText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyextensionActivity_.this.share();
                }

            }
            );
        }
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyextensionActivity_.this.onBackClick();
                }

            }
            );
        }
        if (qrCodeImage!= null) {
            qrCodeImage.setOnLongClickListener(new View.OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    MyextensionActivity_.this.saveImage();
                    // Returning true consumes the long press, so it is not also handled as a
                    // click.
                    return true;
                }

            }
            );
        }
        // init runs last, after every field above is set, because it reads the views and starts
        // the first load.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    void showList(final List<Extension> list) {
        // Posts with an empty id and zero delay, so the parent's showList runs on the main thread
        // as soon as it can.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyextensionActivity_.super.showList(list);
            }
        }
        , 0L);
    }

    @Override
    void loadExtensions(final BasePage page) {
        // Any Throwable from the parent's load is passed to the default uncaught-exception handler
        // instead of being lost inside the background executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyextensionActivity_.super.loadExtensions(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyextensionActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyextensionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyextensionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
