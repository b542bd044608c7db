/*
 * Subclass of AddresslistActivity that wires its annotated fields, handlers and threads at run
 * time. onCreate installs this activity's own view-changed notifier, injects invoiceService and
 * then sets the layout, which triggers onViewChanged to bind the title, the list, the empty text
 * and the click handlers before calling init. loadAddresses and setDefault run the parent bodies
 * on BackgroundExecutor, while showAddresses, onSetDefaultResult and onUpdateResult move back to
 * the UI thread, so a background load can call a display method directly. IntentBuilder_ starts
 * this screen from a context, a platform fragment or a support fragment.
 */
package com.dh.wlzn.mellavik.activity.user.invoice.address;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;
import com.dh.wlzn.mellavik.entity.user.invoice.address.Addressinfo;
import com.dh.wlzn.mellavik.view.XListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddresslistActivity_
  extends AddresslistActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Only the setContentView overrides notify this notifier, so onViewChanged runs each time the
   * content is replaced and at no other time.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  /**
   * Must run while onViewChangedNotifier_ is the current static notifier (see onCreate), so the
   * register call attaches this activity to its own notifier; invoiceService is also set before
   * super.onCreate, so the parent can use it from then on.
   */
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.invoiceService = Invoiceservice_.getInstance_(this);
  }
  
  /**
   * Each intent overload picks the builder constructor that records where startForResult later
   * dispatches from.
   */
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
  void onSetDefaultResult(final String result)
  {
    // Posts to the main thread with zero delay, so the parent's handler may touch views even when
    // it is called from a background task.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        AddresslistActivity_.super.onSetDefaultResult(result);
      }
    }, 0L);
  }
  
  @Override
  void showAddresses(final List<Addressinfo> addresses)
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        AddresslistActivity_.super.showAddresses(addresses);
      }
    }, 0L);
  }
  
  @Override
  void setDefault(final int addressId)
  {
    // Runs the parent's setDefault on a worker thread and returns at once; any throwable is handed
    // to the default uncaught-exception handler, so a failure there reaches the app's crash
    // handling.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          AddresslistActivity_.super.setDefault(addressId);
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  @Override
  void onUpdateResult(final String result)
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        AddresslistActivity_.super.onUpdateResult(result);
      }
    }, 0L);
  }
  
  @Override
  void loadAddresses()
  {
    // Same background pattern as setDefault: callers get control back before any addresses are
    // fetched, and the parent's load runs later on a worker.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          AddresslistActivity_.super.loadAddresses();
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
    return findViewById(id);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1000 is forwarded to onAddressResult with the result code and data; any
    // other code ends after the parent's handling.
    switch (requestCode)
    {
    case 1000:
      onAddressResult(resultCode, data);
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Swaps in this activity's notifier around init_ and super.onCreate and then restores the
    // previous one, so registrations made in that window bind here and other screens keep their
    // own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout here fires onViewChanged, which is where views and clicks are bound; the
    // view fields are null until this line.
    setContentView(R.layout.activity_invoiceadsmain);
  }
  
  @Override
  public void onViewChanged(HasViews views)
  {
    // These lookups are assigned without null checks, while the two click targets below are bound
    // only if their view exists in the layout.
    this.title = ((TextView)views.internalFindViewById(R.id.title));
    this.mListViews = ((XListView)views.internalFindViewById(R.id.xListView));
    this.emptyText = ((TextView)views.internalFindViewById(R.id.emptyText));
    View backView = views.internalFindViewById(R.id.goBack);
    if (backView != null) {
      backView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          AddresslistActivity_.this.onBackClick();
        }
      });
    }
    View addView = views.internalFindViewById(R.id.add_btn);
    if (addView != null) {
      addView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          AddresslistActivity_.this.onAddClick();
        }
      });
    }
    // init runs last, after every field and listener has been bound, so it can rely on them.
    init();
  }
  
  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Each setContentView variant notifies only after the parent call, so the lookups always see
    // the newest layout.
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
   * Holds at most one fragment reference; which one is set decides how startForResult launches.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;
    
    public IntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), AddresslistActivity_.class);
      this.fragment_ = fragment;
    }
    
    public IntentBuilder_(Context context)
    {
      super(context, AddresslistActivity_.class);
    }
    
    public IntentBuilder_(android.support.v4.app.Fragment supportFragment)
    {
      super(supportFragment.getActivity(), AddresslistActivity_.class);
      this.fragmentSupport_ = supportFragment;
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Tries the support fragment, then the platform fragment, then an Activity context, so the
      // result returns to whichever started the screen; a plain context falls back to
      // startActivity and drops requestCode.
      if (this.fragmentSupport_ != null) {
        this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment_ != null) {
        this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else {
        this.context.startActivity(this.intent, this.lastOptions);
      }
      return new PostActivityStarter(this.context);
    }
  }
}
