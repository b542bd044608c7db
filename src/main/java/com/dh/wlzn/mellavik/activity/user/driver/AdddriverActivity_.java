/*
 * Subclass of AdddriverActivity that adds view binding, service injection and thread dispatch.
 * onCreate injects driverService through init_ and then sets the activity_addmydriver layout.
 * Every setContentView overload fires onViewChanged, which binds the title, the three inputs and
 * the submit button, wires submit and goBack to the superclass handlers, and then calls init.
 * saveDriver is pushed to a BackgroundExecutor thread and onSaveResult to the main thread, so the
 * network call stays off the UI and the result display stays on it. IntentBuilder_ starts the
 * activity from a Context or either fragment type, choosing the launch path in startForResult.
 */
package com.dh.wlzn.mellavik.activity.user.driver;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.driver.AddDriver;
import com.dh.wlzn.mellavik.service.Driverservice_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdddriverActivity_
  extends AdddriverActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Installed as the current notifier only during init_ and the base onCreate, so that this
   * activity registers itself on it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Injected before super.onCreate, so driverService is ready before init or any submit can call
    // saveDriver.
    driverService = Driverservice_.getInstance_(this);
  }

  public static AdddriverActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new AdddriverActivity_.IntentBuilder_(fragment);
  }

  public static AdddriverActivity_.IntentBuilder_ intent(Context context) {
    return new AdddriverActivity_.IntentBuilder_(context);
  }

  public static AdddriverActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new AdddriverActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  void saveDriver(final AddDriver Driver, final String mRequestType) {
    // Runs the superclass save, including its service call, on a background thread. Any Throwable
    // is forwarded to the default uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          AdddriverActivity_.super.saveDriver(Driver, mRequestType);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  void onSaveResult(final String result) {
    // Posts the result handling to the main thread, because it shows a message and may call
    // finish.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        AdddriverActivity_.super.onSaveResult(result);
      }

    }, 0);
  }

  @Override
  @SuppressWarnings("unchecked")
  public<T extends View> T internalFindViewById(int id) {
    // Unchecked cast: T is taken from the caller's assignment, so a wrong view type fails with
    // ClassCastException in onViewChanged.
    return (T) findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swap in this notifier, register and inject, run the base onCreate, then restore the previous
    // notifier. The listener registration depends on this exact order.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires onViewChanged, so all views are bound and init pre-fills the form
    // during onCreate.
    setContentView(R.layout.activity_addmydriver);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    title = ((TextView) hasViews.internalFindViewById(R.id.title));
    // Each lookup returns null if the id is missing from the layout. Only submitButton and goBack
    // are null-checked before use.
    driverNameInput = ((EditText) hasViews.internalFindViewById(R.id.drivername));
    driverPhoneInput = ((EditText) hasViews.internalFindViewById(R.id.driverphonenum));
    qualificationInput = ((EditText) hasViews.internalFindViewById(R.id.Qualification));
    submitButton = ((Button) hasViews.internalFindViewById(R.id.submit));
    View view_goBack = hasViews.internalFindViewById(R.id.goBack);
    // The click is wired here instead of in init, so submit works only if the layout has the
    // submit id.
    if (submitButton!= null) {
      submitButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(android.view.View view) {
          AdddriverActivity_.this.submit();
        }

      }
      );
    }
    if (view_goBack!= null) {
      view_goBack.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(android.view.View view) {
          // Back delegates to onBackButtonClick, which calls goBack.
          AdddriverActivity_.this.onBackButtonClick();
        }

      }
      );
    }
    // Runs after every field is bound, since init writes into the three inputs when editing.
    init();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every overload notifies, so a second setContentView call rebinds the views and reruns init,
    // pre-filling the form again.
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

  public static class IntentBuilder_
      extends ActivityIntentBuilder<AdddriverActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, AdddriverActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), AdddriverActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), AdddriverActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Order of preference: support fragment, platform fragment, Activity context. The result
      // then comes back to whichever one started the activity.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // Fallback for a non-Activity context: starts the activity without requesting a
            // result.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
