/*
 * Subclass of CardRechargerecord that binds its views, injects the service and moves record
 * loading onto worker and UI threads. onCreate swaps in this activity's view-change notifier while
 * init_ registers the activity as a listener and assigns oilCardService, then sets the layout.
 * setContentView fires the notifier, which calls onViewChanged to look up views, hook the back
 * button and run init(). fetchRecords runs the base fetch on a background executor and showRecords
 * posts the base display onto the UI thread, so a fetch can hand its result straight to
 * showRecords. IntentBuilder_ builds intents that open this class and chooses who starts them.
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
import com.dh.wlzn.mellavik.entity.user.OilcardRechargerecord;
import com.dh.wlzn.mellavik.entity.user.Oilcardpage;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardRechargerecord_
  extends CardRechargerecord
  implements HasViews, OnViewChangedListener
{

  /**
   * Holds the listener registered in init_; every setContentView overload notifies it so views are
   * looked up again.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap must surround init_ so that registerOnViewChangedListener attaches to this
    // activity's notifier rather than whichever one was current; the previous one is put back once
    // super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout here triggers onViewChanged, so views are found and init() runs only
    // after the layout exists.
    setContentView(R.layout.oilcard_rechargerecord);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    oilCardService = Invoiceservice_.getInstance_(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    title = ((TextView) hasViews.internalFindViewById(R.id.title));
    View view_goBack = hasViews.internalFindViewById(R.id.goBack);
    // A layout without a goBack view yields null and simply gets no back listener.
    if (view_goBack!= null) {
      view_goBack.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          onBackClicked();
        }

      }
      );
    }
    // init() runs last, after title and the click listener are in place.
    init();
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
  public <T extends View> T internalFindViewById(int id) {
    // Used by onViewChanged to look views up in this activity's content.
    return findViewById(id);
  }

  public static CardRechargerecord_ .IntentBuilder_ intent(Context context) {
    return new CardRechargerecord_ .IntentBuilder_(context);
  }

  public static CardRechargerecord_ .IntentBuilder_ intent(Fragment fragment) {
    return new CardRechargerecord_ .IntentBuilder_(fragment);
  }

  public static CardRechargerecord_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new CardRechargerecord_ .IntentBuilder_(supportFragment);
  }

  @Override
  void showRecords(final List<OilcardRechargerecord> recharge) {
    // Delay 0 runs the base showRecords on the UI thread without added wait, so a caller on a
    // background thread can pass its list directly.
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        CardRechargerecord_.super.showRecords(recharge);
      }
    }
    , 0);
  }

  @Override
  void fetchRecords(final Oilcardpage page) {
    // The base fetch runs on a background executor; any Throwable it throws is handed to the
    // default uncaught exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      public void execute() {
        try {
          CardRechargerecord_.super.fetchRecords(page);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Builds an intent targeting CardRechargerecord_; the fragment constructors take the context
   * from fragment.getActivity(), so the fragment must be attached at that time.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<CardRechargerecord_ .IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, CardRechargerecord_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), CardRechargerecord_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), CardRechargerecord_.class);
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
