/*
 * Concrete subclass of AddRaddressActivity that carries out what the annotations on its parent
 * declare. onCreate injects the two service beans and then sets the layout. Setting the layout
 * notifies onViewChanged, which looks up the views, attaches the click handlers and finally calls
 * init. Methods marked for background work are overridden to run the parent body on
 * BackgroundExecutor, and UI-thread methods post the parent body to the main thread.
 * onActivityResult sends request code 1000 to onSelectResult, and IntentBuilder_ starts this
 * screen from an activity, a platform fragment or a support fragment.
 */
package com.dh.wlzn.mellavik.activity.contract.address;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.contract.address.AddRaddress;
import com.dh.wlzn.mellavik.service.commonService.AeraService_;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddRaddressActivity_ extends AddRaddressActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Notifier owned by this activity; the setContentView overloads use it to tell listeners that
   * the views now exist.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is made current while init_ runs, so registerOnViewChangedListener
    // attaches this activity to it. The previous notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set last so that onViewChanged, and with it init, runs only after the service
    // beans are assigned.
    setContentView(R.layout.activity_addressadd);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    tradeService = TradeService_.getInstance_(this);
    aeraService = AeraService_.getInstance_(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView overload notifies, so replacing the layout binds the views again and
    // runs init again.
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

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // title is inherited from the superclass chain. Each lookup returns null when the layout has
    // no such id.
    title = ((TextView) hasViews.internalFindViewById(R.id.title));
    detailAddressEdit = ((EditText) hasViews.internalFindViewById(R.id.recieve_xxaddress));
    phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.addressee_phone));
    nameEdit = ((EditText) hasViews.internalFindViewById(R.id.addressee_name));
    addressText = ((TextView) hasViews.internalFindViewById(R.id.recieve_address));
    View view_submit = hasViews.internalFindViewById(R.id.submit);
    View view_goBack = hasViews.internalFindViewById(R.id.goBack);
    // Listeners are attached only to views that were found, so a layout without one of these ids
    // leaves that action unwired.
    if (addressText != null) {
      addressText.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          AddRaddressActivity_.this.selectStartPlace();
        }
      });
    }
    if (view_submit != null) {
      view_submit.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          AddRaddressActivity_.this.submit();
        }
      });
    }
    if (view_goBack != null) {
      view_goBack.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          AddRaddressActivity_.this.onCancelClick();
        }
      });
    }
    // init runs last, after every field is bound, because in edit mode it writes into the edit
    // fields.
    init();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: if the caller expects the wrong view type, a ClassCastException is raised
    // where the caller assigns the result.
    return (T) findViewById(id);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1000, the area selector, is handled here; the superclass still receives
    // every code first.
    switch (requestCode) {
      case 1000:
        this.onSelectResult(resultCode, ((Intent) data));
        break;
      default:
        break;
    }
  }

  @Override
  void addAddress(final AddRaddress raddress) {
    // The parent body runs off the main thread with an empty id, zero delay and an empty serial.
    // Any Throwable is passed to the default uncaught-exception handler instead of being lost
    // inside the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      public void execute() {
        try {
          AddRaddressActivity_.super.addAddress(raddress);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  void loadAreaMsg(final String id) {
    // Same background wrapping as addAddress, so the area lookup runs off the main thread and then
    // hands its text to showAreaText.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      public void execute() {
        try {
          AddRaddressActivity_.super.loadAreaMsg(id);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  void editAddress(final AddRaddress raddress) {
    // Same background wrapping as addAddress; the edit request and its handleResult call start off
    // the main thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      public void execute() {
        try {
          AddRaddressActivity_.super.editAddress(raddress);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  void showAreaText(final String text) {
    // Posts the parent body to the main thread with zero delay. Its caller, loadAreaMsg, runs on a
    // background thread, and views must be updated on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        AddRaddressActivity_.super.showAreaText(text);
      }
    }, 0L);
  }

  @Override
  void handleResult(final String result) {
    // Posted to the main thread for the same reason, because it may call finish or show a toast
    // after a background request.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        AddRaddressActivity_.super.handleResult(result);
      }
    }, 0L);
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

    /**
     * At most one of these is set, depending on the constructor used; both stay null when the
     * builder is made from a plain Context.
     */
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, AddRaddressActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), AddRaddressActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), AddRaddressActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else if (fragment_ != null) {
        fragment_.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        Activity activity = (Activity) context;
        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
