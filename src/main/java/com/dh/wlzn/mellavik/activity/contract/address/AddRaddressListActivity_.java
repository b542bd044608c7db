/*
 * Adds the runtime wiring for AddRaddressListActivity. In onCreate it installs its own view-change
 * notifier, injects tradeService and then sets the layout, which calls back into onViewChanged to
 * bind views and click handlers and finally run init. fetchAddresses, requestAndHandle and
 * requestUrl are moved onto a background executor, while onDeleteResult and showAddresses are
 * posted to the UI thread, so the parent's code can call each one from any thread. IntentBuilder_
 * builds intents that target this class and starts them from a support fragment, a platform
 * fragment, an activity or a plain context.
 */
package com.dh.wlzn.mellavik.activity.contract.address;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.contract.address.AddressPage;
import com.dh.wlzn.mellavik.entity.contract.address.RaddressInfo;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddRaddressListActivity_
  extends AddRaddressListActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Notifier owned by this activity; the setContentView overrides fire it, and it reaches the
   * listeners registered while it was the installed notifier.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  /**
   * Runs while onViewChangedNotifier_ is the installed notifier, so the registration below
   * attaches this activity to it; tradeService is set before super.onCreate so the parent's
   * onCreate can already use it.
   */
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.tradeService = TradeService_.getInstance_(this);
  }
  
  public static IntentBuilder_ intent(Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }
  
  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }
  
  public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment)
  {
    return new IntentBuilder_(supportFragment);
  }
  
  @Override
  void fetchAddresses(final AddressPage param)
  {
    // Task with an empty id, zero delay and empty serial; a throwable is handed to the default
    // uncaught-exception handler rather than dying silently on the worker thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          // The qualified super call runs the parent's body, not this override, so the work is not
          // re-queued in a loop.
          AddRaddressListActivity_.super.fetchAddresses(param);
          return;
        }
        catch (Throwable throwable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }
  
  @Override
  void onDeleteResult(final String data)
  {
    // Posts the parent's handler to the main thread with zero delay so it may touch views even
    // when called from a background task.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        AddRaddressListActivity_.super.onDeleteResult(data);
      }
    }, 0L);
  }
  
  @Override
  void requestAndHandle(final String param)
  {
    // Same background dispatch as fetchAddresses, here for the parent's requestAndHandle.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          AddRaddressListActivity_.super.requestAndHandle(param);
          return;
        }
        catch (Throwable throwable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }
  
  @Override
  void requestUrl(final String url)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          AddRaddressListActivity_.super.requestUrl(url);
          return;
        }
        catch (Throwable throwable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }
  
  @Override
  void showAddresses(final List<RaddressInfo> addresses)
  {
    // Hands the list to the parent on the main thread, which is what lets a background fetch
    // deliver its result here directly.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        AddRaddressListActivity_.super.showAddresses(addresses);
      }
    }, 0L);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Lookup used by onViewChanged; it returns null for ids missing from the current layout.
    return findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Swaps in this activity's notifier and keeps the previous one; init_ must run between the
    // swap and the restore, or the registration would land in the wrong notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after super.onCreate; the override below then notifies, which triggers onViewChanged.
    setContentView(R.layout.activity_contactaddress);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Binds fields from the freshly set layout; click listeners are attached only to views that
    // were found.
    this.title = ((TextView)hasViews.internalFindViewById(R.id.title));
    this.titleView = ((TextView)hasViews.internalFindViewById(R.id.qued));
    View goAddView = hasViews.internalFindViewById(R.id.openAddress);
    View goBackView = hasViews.internalFindViewById(R.id.goBack);
    if (goAddView != null) {
      goAddView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          AddRaddressListActivity_.this.openAddAddress();
        }
      });
    }
    if (goBackView != null) {
      goBackView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          AddRaddressListActivity_.this.onBackClick();
        }
      });
    }
    // init runs last, after every field and listener is in place.
    init();
  }
  
  /**
   * Each setContentView overload notifies, so views are rebound after any layout change.
   */
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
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
  
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;
    
    public IntentBuilder_(Context context)
    {
      super(context, AddRaddressListActivity_.class);
    }
    
    public IntentBuilder_(Fragment fragment)
    {
      // The fragment's activity serves as the context for the intent.
      super(fragment.getActivity(), AddRaddressListActivity_.class);
      this.fragment = fragment;
    }
    
    public IntentBuilder_(android.support.v4.app.Fragment fragment)
    {
      super(fragment.getActivity(), AddRaddressListActivity_.class);
      this.fragmentSupport = fragment;
    }
    
    /**
     * Tries in order: support fragment, platform fragment, Activity context; the support-fragment
     * call passes no options bundle.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      if (this.fragmentSupport != null)
      {
        this.fragmentSupport.startActivityForResult(this.intent, requestCode);
        return new PostActivityStarter(this.context);
      }
      if (this.fragment != null)
      {
        this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
        return new PostActivityStarter(this.context);
      }
      if ((this.context instanceof Activity))
      {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
        return new PostActivityStarter(this.context);
      }
      // A context that is not an Activity cannot receive a result, so requestCode is not used
      // here.
      this.context.startActivity(this.intent, this.lastOptions);
      return new PostActivityStarter(this.context);
    }
  }
}
