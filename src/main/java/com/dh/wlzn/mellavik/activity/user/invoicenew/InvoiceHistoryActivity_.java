/*
 * Subclass of InvoiceHistoryActivity that binds its annotations at run time. onCreate injects
 * invoiceService while a temporary view-changed notifier is current; setContentView then fires
 * onViewChanged, which finds the title, hooks the back button and calls init. loadInvoices is
 * moved onto BackgroundExecutor and showInvoices back onto the UI thread, so the parent's
 * load-then-show chain crosses threads once in each direction. IntentBuilder_ opens the screen
 * from a context or from either kind of fragment.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.PaperinvoiceResponseModel;
import com.dh.wlzn.mellavik.entity.user.child.ChildBasepage;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InvoiceHistoryActivity_
  extends InvoiceHistoryActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * The notifier that setContentView triggers; it reaches this activity only because init_
   * registers the activity while this notifier is current.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Assigned before super.onCreate, so invoiceService exists by the time init starts the first
    // load.
    this.invoiceService = Invoiceservice_.getInstance_(this);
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
  void showInvoices(final List<PaperinvoiceResponseModel> models)
  {
    // Queued on the main thread with zero delay, so the parent body, which touches the list
    // fragment, runs there whichever thread calls it.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        InvoiceHistoryActivity_.super.showInvoices(models);
      }
    }, 0L);
  }
  
  @Override
  void loadInvoices(final ChildBasepage basepage)
  {
    // Returns immediately; the parent's fetch runs on a worker, and any throwable there is passed
    // to the default uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          InvoiceHistoryActivity_.super.loadInvoices(basepage);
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
  public void onCreate(Bundle savedInstanceState)
  {
    // Replaces the static current notifier only for init_ and super.onCreate and then restores it,
    // so the listener registration lands on this instance's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This call, not super.onCreate, sets the layout and so runs onViewChanged and init, which
    // starts loading.
    setContentView(R.layout.invoice_commonactivity);
  }
  
  @Override
  public void onViewChanged(HasViews views)
  {
    // Only title and goBack are bound here; the list comes from the fragment that initList looks
    // up.
    this.title = ((TextView)views.internalFindViewById(R.id.title));
    View backView = views.internalFindViewById(R.id.goBack);
    if (backView != null) {
      backView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          InvoiceHistoryActivity_.this.onGoBackClicked();
        }
      });
    }
    // Runs after each content change once the bindings are done; a second setContentView would run
    // init again and start another first-page load.
    init();
  }
  
  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // All three setContentView overloads notify after the parent call, so the views exist before
    // the lookups run.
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
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;
    
    public IntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), InvoiceHistoryActivity_.class);
      this.fragment_ = fragment;
    }
    
    public IntentBuilder_(Context context)
    {
      super(context, InvoiceHistoryActivity_.class);
    }
    
    public IntentBuilder_(android.support.v4.app.Fragment supportFragment)
    {
      super(supportFragment.getActivity(), InvoiceHistoryActivity_.class);
      this.fragmentSupport_ = supportFragment;
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Launch order: support fragment, then platform fragment, then Activity context, else a
      // plain startActivity with no result.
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
