/*
 * Adds view binding, click wiring, model injection and thread hand-off on top of
 * OrderDetailActivity. In onCreate it makes its own OnViewChangedNotifier current while the
 * superclass onCreate runs, then sets the layout. Each setContentView overload fires that
 * notifier, which calls onViewChanged to look up the views, attach click listeners and finally
 * call init(). showOrderData is moved onto the UI thread and loadWholeOrder onto a background
 * thread. The nested IntentBuilder_ starts this activity from a Context, a framework Fragment or a
 * support Fragment, and picks the start call by which source it was built from.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.RequestWholeOrder;
import com.dh.wlzn.mellavik.model.impl.WholeOrderModel_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailActivity_
  extends OrderDetailActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds this activity as its listener. setContentView notifies this field directly, so binding
   * still happens after onCreate has restored the previous current notifier.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Runs while onViewChangedNotifier_ is the current notifier, so the static register call
   * attaches this activity to that notifier. The model is assigned here, before super.onCreate
   * runs, so it is already set during the superclass onCreate.
   */
  private void init_(Bundle bundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.wholeOrderModel = WholeOrderModel_.getInstance_(this);
  }

  public static IntentBuilder_ intent(Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }

  @Override
  void showOrderData(final ListData listData)
  {
    // Posts the superclass call to the UI thread with zero delay, so this method can be called
    // from any thread.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        OrderDetailActivity_.super.showOrderData(listData);
      }
    }
    , 0L);
  }

  @Override
  void loadWholeOrder(final RequestWholeOrder request)
  {
    // Runs the superclass load on the background executor with no delay. A Throwable thrown by the
    // load is passed to the thread's default uncaught exception handler instead of ending inside
    // the executor task.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          OrderDetailActivity_.super.loadWholeOrder(request);
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Called by onViewChanged for each bound id, so lookups resolve against this activity's
    // current content view.
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    // The order matters: swap in this activity's notifier, register and inject in init_, run
    // super.onCreate, then restore the previous notifier so later registrations go to it.
    // setContentView runs after the restore and still triggers onViewChanged through
    // onViewChangedNotifier_.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_transactiondetail);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // An id missing from the layout yields null. The null checks below then skip that view's
    // listener instead of failing.
    this.titleView = ((TextView)hasViews.internalFindViewById(R.id.title));
    this.orderTab = ((TextView)hasViews.internalFindViewById(R.id.orderTab));
    this.receiptTab = ((TextView)hasViews.internalFindViewById(R.id.receiptTab));
    this.tabTitleView = ((TextView)hasViews.internalFindViewById(R.id.order_click));
    this.popupList = ((ListView)hasViews.internalFindViewById(R.id.order_ather));
    this.orderTabLine = hasViews.internalFindViewById(R.id.v_order);
    this.receiptTabLine = hasViews.internalFindViewById(R.id.v_contract);
    this.headerText = ((TextView)hasViews.internalFindViewById(R.id.goBack));
    if (this.orderTab != null)
      this.orderTab.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OrderDetailActivity_.this.onOrderTabClick();
        }
      });
    if (this.receiptTab != null)
      this.receiptTab.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OrderDetailActivity_.this.onReceiptTabClick();
        }
      });
    if (this.tabTitleView != null)
      this.tabTitleView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OrderDetailActivity_.this.onMenuClick(view);
        }
      });
    if (this.headerText != null)
      this.headerText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OrderDetailActivity_.this.onBackClick();
        }
      });
    // init() runs last, after every field and listener above has been set.
    init();
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // The notification comes after the superclass call so the lookups see the new content. Calling
    // any setContentView overload again rebinds all fields and runs init() again.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Records which source the intent came from, because startForResult needs the matching object to
   * deliver the result.
   */
  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), OrderDetailActivity_.class);
      this.fragment_ = fragment;
    }

    public IntentBuilder_(Context context)
    {
      super(context, OrderDetailActivity_.class);
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment)
    {
      super(fragment.getActivity(), OrderDetailActivity_.class);
      this.fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Precedence is support fragment, then framework fragment, then an Activity context. Any
      // other context falls through to plain startActivity, where requestCode is dropped and no
      // result comes back.
      if (this.fragmentSupport_ != null)
      {
        this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
      }
      else if (this.fragment_ != null)
      {
        this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
      }
      else if ((this.context instanceof Activity))
      {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      }
      else
      {
        this.context.startActivity(this.intent, this.lastOptions);
      }
      return new PostActivityStarter(this.context);
    }
  }
}
