/*
 * Subclass of MyOilcardActivity that injects the invoice service, binds the tab, indicator and
 * add-button views and runs card loading on the right threads. onCreate swaps in a per-activity
 * notifier while init_ registers this activity and assigns invoiceService, then sets
 * activity_myoilcard. Each setContentView overload fires the notifier, so onViewChanged finds the
 * views, attaches the add and back click listeners and calls init(). fetchCards runs the base
 * query on a background executor and showCards posts the base display onto the UI thread.
 * IntentBuilder_ targets this class and picks the starter for startForResult.
 */
package com.dh.wlzn.mellavik.activity.user.oilcard;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.page.CommonBasepage;
import com.dh.wlzn.mellavik.entity.user.OilCardInfo;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyOilcardActivity_
  extends MyOilcardActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Receives the listener registered in init_ and is notified after each setContentView overload.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ must run while this notifier is current so the registration lands here; invoiceService
    // is therefore assigned before super.onCreate, and the prior notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set last; it triggers onViewChanged, which in turn calls init() and starts the
    // first card load.
    setContentView(R.layout.activity_myoilcard);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    invoiceService = Invoiceservice_.getInstance_(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    title = ((TextView) hasViews.internalFindViewById(R.id.title));
    // View ids differ from field names: order_unfinished, order_finished, qued, v_unfinished and
    // v_finished feed the tab, button and indicator fields.
    unfinishedTab = ((TextView) hasViews.internalFindViewById(R.id.order_unfinished));
    finishedTab = ((TextView) hasViews.internalFindViewById(R.id.order_finished));
    addButton = ((TextView) hasViews.internalFindViewById(R.id.qued));
    unfinishedIndicator = hasViews.internalFindViewById(R.id.v_unfinished);
    finishedIndicator = hasViews.internalFindViewById(R.id.v_finished);
    View view_goBack = hasViews.internalFindViewById(R.id.goBack);
    // addButton is the qued view, so tapping it opens the add screen; a view missing from the
    // layout gets no listener instead of failing.
    if (addButton!= null) {
      addButton.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          openAddOilcard();
        }

      }
      );
    }
    if (view_goBack!= null) {
      view_goBack.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          onBackClicked();
        }

      }
      );
    }
    // init() runs only after every field above is assigned, since it sets text on addButton.
    init();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Any later content change re-runs onViewChanged, rebinding fields and calling init() again.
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
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  public static MyOilcardActivity_ .IntentBuilder_ intent(Context context) {
    return new MyOilcardActivity_ .IntentBuilder_(context);
  }

  public static MyOilcardActivity_ .IntentBuilder_ intent(Fragment fragment) {
    return new MyOilcardActivity_ .IntentBuilder_(fragment);
  }

  public static MyOilcardActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new MyOilcardActivity_ .IntentBuilder_(supportFragment);
  }

  @Override
  void showCards(final List<OilCardInfo> cars) {
    // Posts the base showCards to the UI thread with no delay, so fetchCards can call it from its
    // worker thread.
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        MyOilcardActivity_.super.showCards(cars);
      }
    }
    , 0);
  }

  @Override
  void fetchCards(final CommonBasepage basepage) {
    // Runs the base fetchCards off the UI thread; a Throwable from the service call is handed to
    // the default uncaught exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      public void execute() {
        try {
          MyOilcardActivity_.super.fetchCards(basepage);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * The fragment constructors read their context from getActivity(), so the fragment must be
   * attached at that time.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<MyOilcardActivity_ .IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, MyOilcardActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), MyOilcardActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), MyOilcardActivity_.class);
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
