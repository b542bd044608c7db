/*
 * Adds view binding and thread switching on top of AuthorizedLoginActivity. onCreate makes a
 * notifier owned by this instance current while the parent's creation runs, then sets the layout.
 * Each setContentView fires that notifier, which calls onViewChanged to bind the title view and
 * run init. checkQQBinding and loginWithPlatform are rerouted to a background executor, and
 * startBindActivity and handleLoginResponse to the UI thread, so the parent's bodies always run on
 * the intended thread whoever calls them. IntentBuilder_ builds the launch Intent and starts it
 * from a support fragment, a platform fragment or a context.
 */
package com.dh.wlzn.mellavik.activity.authorizedLogin;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.PlatformLogin;
import com.dh.wlzn.mellavik.entity.qqLogin.QQUserInfo;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthorizedLoginActivity_
  extends AuthorizedLoginActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Owned by this activity; only listeners registered while it is the current notifier hear its
   * notifyViewChanged calls.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This notifier is made current first so init_'s registration attaches to it, and the previous
    // one is restored right after super.onCreate so the swap lasts only for this creation.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate; the overridden setContentView then fires the
    // notifier, so title is bound and init runs only once the views exist.
    setContentView(R.layout.activity_authorizedlogin);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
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
    // Assigns the parent's title field; if the layout has no R.id.title view it stays null.
    title = ((TextView) hasViews.internalFindViewById(R.id.title));
    init();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  public static AuthorizedLoginActivity_ .IntentBuilder_ intent(Fragment fragment) {
    return new AuthorizedLoginActivity_ .IntentBuilder_(fragment);
  }

  public static AuthorizedLoginActivity_ .IntentBuilder_ intent(Context context) {
    return new AuthorizedLoginActivity_ .IntentBuilder_(context);
  }

  public static AuthorizedLoginActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new AuthorizedLoginActivity_ .IntentBuilder_(supportFragment);
  }

  @Override
  void startBindActivity(final PlatformLogin p) {
    // Zero delay hands the parent's body to the UI thread, so it can touch views even when called
    // from a background task.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        AuthorizedLoginActivity_.super.startBindActivity(p);
      }
    }
      , 0);
  }

  @Override
  void checkQQBinding(final QQUserInfo userInfo) {
    // Zero delay starts the parent's body as soon as the executor has a thread, keeping network
    // work off the UI thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          AuthorizedLoginActivity_.super.checkQQBinding(userInfo);
        } catch (Throwable e) {
          // Any Throwable is passed to the default uncaught handler, so a failure is handled as if
          // the thread had died rather than being lost.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  void handleLoginResponse(final String result) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        AuthorizedLoginActivity_.super.handleLoginResponse(result);
      }
    }
      , 0);
  }

  @Override
  void loginWithPlatform(final PlatformLogin platform) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          AuthorizedLoginActivity_.super.loginWithPlatform(platform);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<AuthorizedLoginActivity_ .IntentBuilder_>
  {

    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, AuthorizedLoginActivity_.class);
    }

    /**
     * The fragment's activity is the context for the Intent, and the fragment is kept so a result
     * is delivered back to it.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), AuthorizedLoginActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), AuthorizedLoginActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Tries the support fragment first, then the platform fragment, then an Activity context; a
     * plain Context cannot receive a result, so it falls back to startActivity and requestCode is
     * unused.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_ != null) {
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
      // Wraps the launching context so the caller can chain follow-up steps after the start.
      return new PostActivityStarter(context);
    }

  }

}
