/*
 * Subclass of MyOilcardNewActivity that injects the invoice service, binds the card views and
 * routes clicks and card loading to the right threads. onCreate swaps in this activity's notifier
 * while init_ registers the activity and assigns invoiceService, restores the previous notifier
 * after super.onCreate, then sets activity_myoilcard_new. Each setContentView overload fires the
 * notifier, so onViewChanged looks up the views, attaches click listeners and calls init(), which
 * shows the card from the intent or starts fetchCardInfo. fetchCardInfo runs the base query on a
 * background executor, and showCardInfo posts the base display onto the UI thread.
 */
package com.dh.wlzn.mellavik.activity.user.oilcard;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.OilcardNewInfo;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyOilcardNewActivity_
  extends MyOilcardNewActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Holds the listener registered in init_; every setContentView overload notifies it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration in init_ attaches to whatever notifier is current, so this one must be swapped
    // in first and the prior one restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout triggers onViewChanged, so init() only runs once the layout's views
    // exist.
    setContentView(R.layout.activity_myoilcard_new);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    invoiceService = Invoiceservice_.getInstance_(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    title = ((TextView) hasViews.internalFindViewById(R.id.title));
    // cardNumberView comes from the oilcardnum view and cardLayout from oilcard_layout.
    cardNumberView = ((TextView) hasViews.internalFindViewById(R.id.oilcardnum));
    cardLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.oilcard_layout));
    View view_qued = hasViews.internalFindViewById(R.id.qued);
    View view_Recharge_record = hasViews.internalFindViewById(R.id.Recharge_record);
    View view_goBack = hasViews.internalFindViewById(R.id.goBack);
    // The qued and Recharge_record views share onActionClick, which tells them apart by the
    // clicked view's id; a view absent from the layout gets no listener.
    if (view_qued!= null) {
      view_qued.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          onActionClick(view);
        }

      }
      );
    }
    if (view_Recharge_record!= null) {
      view_Recharge_record.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          onActionClick(view);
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
    // init() comes after all fields and listeners are set, since it may write to cardNumberView
    // straight away.
    init();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // A later content change re-runs onViewChanged, rebinding fields and calling init() again,
    // which fetches again when the intent carries no card.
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

  public static MyOilcardNewActivity_ .IntentBuilder_ intent(Context context) {
    return new MyOilcardNewActivity_ .IntentBuilder_(context);
  }

  public static MyOilcardNewActivity_ .IntentBuilder_ intent(Fragment fragment) {
    return new MyOilcardNewActivity_ .IntentBuilder_(fragment);
  }

  public static MyOilcardNewActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new MyOilcardNewActivity_ .IntentBuilder_(supportFragment);
  }

  @Override
  void showCardInfo(final OilcardNewInfo odcardNewinfo) {
    // Posts the base showCardInfo to the UI thread with no delay, so the worker thread in
    // fetchCardInfo can call it directly.
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        MyOilcardNewActivity_.super.showCardInfo(odcardNewinfo);
      }
    }
    , 0);
  }

  @Override
  void fetchCardInfo() {
    // Runs the base query off the UI thread; any Throwable is passed to the default uncaught
    // exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      public void execute() {
        try {
          MyOilcardNewActivity_.super.fetchCardInfo();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Builds an intent for this class; the fragment constructors take their context from
   * getActivity(), so the fragment must be attached.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<MyOilcardNewActivity_ .IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, MyOilcardNewActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), MyOilcardNewActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), MyOilcardNewActivity_.class);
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
