/*
 * Extends the contract form screen with view lookup, click wiring, threading and launch plumbing.
 * On creation it installs its own notifier, registers itself and obtains the trade service, then
 * sets the contract layout. Every setContentView overload fires that notifier, whose onViewChanged
 * binds the form's text, input, checkbox and button fields, attaches click handlers for six views
 * and finally runs init(). submitContract is moved onto a background executor and showResult back
 * onto the UI thread, so a submission started in the parent can report to the views without
 * blocking them. IntentBuilder_ creates the launch intent and picks which component starts it for
 * a result.
 */
package com.dh.wlzn.mellavik.activity.contract;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.mellavik.entity.contract.Contract;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContractActivity_
  extends ContractActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Notifier owned by this instance; listeners registered while it is the current notifier are the
   * ones called when this activity's content view is set.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier the current one so the registration in init_ lands on it; the
    // previous notifier is kept so it can be put back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so tradeService is already assigned when the parent's onCreate
    // code runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores the prior notifier so registrations made elsewhere later do not attach to this
    // activity.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set only after the notifier is restored; the override below then fires onViewChanged, which
    // binds the fields and calls init().
    setContentView(com.dh.wlzn.R.layout.activity_contract);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    tradeService = TradeService_.getInstance_(this);
  }

  /**
   * The three overloads call the parent first and then notify, so the views exist before lookup;
   * calling any of them again rebinds every field and runs init() again.
   */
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

  /**
   * Lookups go through internalFindViewById, so an absent id gives null: typed fields are cast and
   * assigned without a check, while click targets are null-checked before a listener is attached.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    title = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.title));
    orderIdText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.orderid));
    receiveNameText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.receive));
    sendNameText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.send));
    transNameText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.trans));
    placeText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.place));
    goodsNameText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.goodsName));
    goodsWeightText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.goodsType));
    hiddenTimeText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.goodsWeight));
    shipmentTimeText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.time));
    carMoneyText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.price1));
    goodsMoneyText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.price2));
    shipmentFeeInput = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.shimpentFee));
    backPaperCheck = ((CheckBox) hasViews.internalFindViewById(com.dh.wlzn.R.id.ckbIsback));
    onlinePayCheck = ((CheckBox) hasViews.internalFindViewById(com.dh.wlzn.R.id.payType));
    agreeCheck = ((CheckBox) hasViews.internalFindViewById(com.dh.wlzn.R.id.isRead));
    submitButton = ((Button) hasViews.internalFindViewById(com.dh.wlzn.R.id.submit));
    payText = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.payText));
    // These two views are only click targets, so they stay local instead of becoming fields.
    View view_goBack = hasViews.internalFindViewById(com.dh.wlzn.R.id.goBack);
    View view_web_contract = hasViews.internalFindViewById(com.dh.wlzn.R.id.web_contract);
    if (view_goBack!= null) {
      view_goBack.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          onBackClick();
        }
      }
      );
    }

    View view_tvReceiver = hasViews.internalFindViewById(com.dh.wlzn.R.id.tvReceiver);
    if (view_tvReceiver!= null) {
      view_tvReceiver.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          onSelectReceiver();
        }
      }
      );
    }

    View view_tvSender = hasViews.internalFindViewById(com.dh.wlzn.R.id.tvSender);
    if (view_tvSender!= null) {
      view_tvSender.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          onSelectSender();
        }
      }
      );
    }

    View view_tvTrucker = hasViews.internalFindViewById(com.dh.wlzn.R.id.tvTrucker);
    if (view_tvTrucker!= null) {
      view_tvTrucker.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          onSelectTrucker();
        }
      }
      );
    }

    // submitButton is both a bound field and a click target; its taps go to onSubmit.
    if (submitButton!= null) {
      submitButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          onSubmit();
        }
      }
      );
    }

    if (view_web_contract!= null) {
      view_web_contract.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          onNextClick();
        }
      }
      );
    }

    // Runs last, after all fields and listeners are in place, so init() can use any bound view.
    init();
  }

  /**
   * Launch entry points for a Context, a platform fragment or a support fragment; the fragment
   * forms let a result come back to that fragment.
   */
  public static ContractActivity_.IntentBuilder_ intent(Context context) {
    return new ContractActivity_.IntentBuilder_(context);
  }

  public static ContractActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ContractActivity_.IntentBuilder_(fragment);
  }

  public static ContractActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ContractActivity_.IntentBuilder_(supportFragment);
  }

  /**
   * Hands the parent's submitContract to BackgroundExecutor with no delay, so the call returns at
   * once and the work runs off the UI thread.
   */
  @Override
  void submitContract(final Contract contract) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          ContractActivity_.super.submitContract(contract);
        } catch (Throwable e) {
          // A throwable from the parent's work is passed to the process-wide default handler for
          // the background thread rather than being dropped silently.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Posts the parent's showResult to the UI thread with no delay, so the background submission can
   * call it and still touch views.
   */
  @Override
  void showResult(final String result) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ContractActivity_.super.showResult(result);
      }
    }
    , 0L);
  }

  /**
   * Searches this activity's content; the generic cast is unchecked, so a view of the wrong type
   * only fails at the caller's own cast.
   */
  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  /**
   * Builds an intent aimed at ContractActivity_ and remembers which fragment, if any, should
   * receive the result.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ContractActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ContractActivity_.class);
    }

    /**
     * The context comes from the fragment's host activity, read once at construction.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ContractActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ContractActivity_.class);
      fragmentSupport_ = fragment
      ;
    }

    /**
     * Tries the support fragment first, then the platform fragment, then an Activity context;
     * built from a non-Activity Context, the screen starts through plain startActivity, so
     * requestCode is not used and no result comes back.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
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
        // Every branch returns a starter over the same context.
        return new PostActivityStarter(context);
      }

    }

  }
