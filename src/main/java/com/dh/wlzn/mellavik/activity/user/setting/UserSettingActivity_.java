/*
 * Subclass that gives UserSettingActivity's annotations their runtime behavior. onCreate makes its
 * own notifier current, registers itself and gets LoginService through LoginService_.getInstance_
 * before super.onCreate, then restores the earlier notifier and sets the usercenter_usemessage
 * layout, whose setContentView fires onViewChanged. onViewChanged binds six view fields, attaches
 * click handlers and calls init last. uploadHead, login and logout run on the background executor,
 * while handleLoginResponse, onUploadResult and handleLogout are posted to the UI thread. The
 * nested IntentBuilder_ starts this activity from a support fragment, a platform fragment or a
 * context.
 */
package com.dh.wlzn.mellavik.activity.user.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.service.userService.LoginService_;
import com.dh.wlzn.mellavik.view.roundImageView.RoundedImageView;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserSettingActivity_
    extends UserSettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; registered listeners get this activity as HasViews whenever
     * content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current during init_ puts the registration on it; the earlier
        // notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the swap is undone; the override below fires onViewChanged, which binds views
        // and runs init.
        setContentView(R.layout.usercenter_usemessage);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so loginService is set whenever the parent's onCreate
        // runs.
        loginService = LoginService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after inflation lets onViewChanged find the layout's views.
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

    public static UserSettingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UserSettingActivity_.IntentBuilder_(fragment);
    }

    public static UserSettingActivity_.IntentBuilder_ intent(Context context) {
        return new UserSettingActivity_.IntentBuilder_(context);
    }

    public static UserSettingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new UserSettingActivity_.IntentBuilder_(fragment);
    }

    @Override
    void uploadHead(final int type, final File file, final Bitmap bitmap) {
        // The parent's body, including the upload call, runs off the main thread; a Throwable is
        // handed to the default uncaught-exception handler rather than lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    UserSettingActivity_.super.uploadHead(type, file, bitmap);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void login(final User user) {
        // The caller returns at once; the network login runs on the executor and its answer
        // returns to the UI thread through the handleLoginResponse override below.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    UserSettingActivity_.super.login(user);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void handleLoginResponse(final String response) {
        // Posted to the main thread with zero delay and an empty id, so the parent can touch the
        // dialog and views from any calling thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserSettingActivity_.super.handleLoginResponse(response);
            }
        }
        , 0);
    }

    @Override
    void onUploadResult(final String result, final Bitmap bitmap) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserSettingActivity_.super.onUploadResult(result, bitmap);
            }
        }
        , 0);
    }

    @Override
    void logout(final String url) {
        // Runs the Tencent and server logout off the main thread; failures go to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    UserSettingActivity_.super.logout(url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void handleLogout(final String result) {
        // Posted to the UI thread because the parent starts an activity, calls finish and shows
        // messages.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserSettingActivity_.super.handleLogout(result);
            }
        }
        , 0);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is a field inherited from a parent class, not declared in UserSettingActivity.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        nameText = ((TextView) hasViews.internalFindViewById(R.id.u_name));
        phoneText = ((TextView) hasViews.internalFindViewById(R.id.telephone));
        // The avatar view with id pic is both the displayed image and the click target that opens
        // the picture picker.
        avatarView = ((RoundedImageView) hasViews.internalFindViewById(R.id.pic));
        logoutButton = ((Button) hasViews.internalFindViewById(R.id.login_out));
        bindingText = ((TextView) hasViews.internalFindViewById(R.id.u_binding));
        View view_back = hasViews.internalFindViewById(R.id.goBack);
        View view_changePsd = hasViews.internalFindViewById(R.id.changepassword);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserSettingActivity_.this.onBackClicked();
                }
            });
        }
        // A view missing from the layout leaves its field null and its click handler unattached
        // instead of failing here.
        if (bindingText!= null) {
            bindingText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserSettingActivity_.this.onBindingClicked();
                }
            });
        }
        if (avatarView!= null) {
            avatarView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserSettingActivity_.this.onAvatarClicked();
                }
            });
        }
        if (logoutButton!= null) {
            logoutButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserSettingActivity_.this.onLogoutClicked();
                }
            });
        }
        if (view_changePsd!= null) {
            view_changePsd.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserSettingActivity_.this.onChangePasswordClicked();
                }
            });
        }
        // Called after every field and listener is set, so init can fill the text views and
        // avatar.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException only where the
        // caller assigns the result.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserSettingActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UserSettingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, UserSettingActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserSettingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context; a
            // non-Activity context falls back to startActivity, which drops the request code. The
            // support-fragment branch omits lastOptions.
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

}
