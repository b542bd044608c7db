/*
 * Adds the runtime wiring for DedicatedlineActivity. onCreate installs this activity's view-change
 * notifier, injects dedicatedlineService and sets list_dedicated; the resulting notification
 * reaches onViewChanged, which binds the views, attaches the click handlers and then calls init.
 * fetchList is moved to a background executor and showResults to the UI thread, which together
 * turn the parent's fetch-then-display sequence into a thread hop in each direction.
 * IntentBuilder_ creates intents that target this class and picks the launcher that is available.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.dedicatedline.Dedicatedline;
import com.dh.wlzn.mellavik.entity.dedicatedline.DedicatedlinelistPage;
import com.dh.wlzn.mellavik.service.goodsService.DedicatedlineService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DedicatedlineActivity_
  extends DedicatedlineActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Fired by each setContentView overload; reaches this activity once init_ has registered it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  /**
   * Must run while this activity's notifier is installed; the service is assigned before
   * super.onCreate so later lifecycle code finds it set.
   */
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.dedicatedlineService = DedicatedlineService_.getInstance_(this);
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
  
  /**
   * Queued with empty id and serial and no delay; a failure goes to the default uncaught-exception
   * handler instead of being lost on the worker.
   */
  @Override
  void fetchList(final DedicatedlinelistPage listPages)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          DedicatedlineActivity_.super.fetchList(listPages);
          return;
        }
        catch (Throwable throwable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }
  
  /**
   * Runs the parent's display step on the main thread, since fetchList calls it from the
   * background.
   */
  @Override
  void showResults(final List<Dedicatedline> dedicatedls)
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        DedicatedlineActivity_.super.showResults(dedicatedls);
      }
    }, 0L);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // View lookup used by onViewChanged; missing ids yield null.
    return findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The previous notifier is saved and restored after super.onCreate so registrations made here
    // do not leak into other activities.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after super.onCreate fires the notifier and so runs onViewChanged.
    setContentView(R.layout.list_dedicated);
  }
  
  /**
   * Assigns the parent's view fields; each listener is attached only when its view exists in the
   * layout.
   */
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.title = ((TextView)hasViews.internalFindViewById(R.id.title));
    this.sendButton = ((TextView)hasViews.internalFindViewById(R.id.send));
    this.manageButton = ((TextView)hasViews.internalFindViewById(R.id.manage));
    this.searchInput = ((EditText)hasViews.internalFindViewById(R.id.search));
    this.clearButton = ((TextView)hasViews.internalFindViewById(R.id.clear));
    this.companySeeLayout = ((LinearLayout)hasViews.internalFindViewById(R.id.company_see));
    View goBackView = hasViews.internalFindViewById(R.id.goBack);
    // Tapping the non-focusable search field opens the city selector.
    if (this.searchInput != null) {
      this.searchInput.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          DedicatedlineActivity_.this.openCitySelector();
        }
      });
    }
    // Send and manage both route to onActionClick with the clicked view, which chooses the target
    // by id.
    if (this.sendButton != null) {
      this.sendButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          DedicatedlineActivity_.this.onActionClick(view);
        }
      });
    }
    if (this.manageButton != null) {
      this.manageButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          DedicatedlineActivity_.this.onActionClick(view);
        }
      });
    }
    if (this.clearButton != null) {
      this.clearButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          DedicatedlineActivity_.this.resetEndPlace();
        }
      });
    }
    if (goBackView != null) {
      goBackView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          DedicatedlineActivity_.this.onBackClicked();
        }
      });
    }
    // init is called only after all fields are bound, because it reads searchInput, clearButton
    // and companySeeLayout.
    init();
  }
  
  /**
   * Every content change rebinds the views through the notifier.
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
      super(context, DedicatedlineActivity_.class);
    }
    
    public IntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), DedicatedlineActivity_.class);
      this.fragment = fragment;
    }
    
    public IntentBuilder_(android.support.v4.app.Fragment fragment)
    {
      super(fragment.getActivity(), DedicatedlineActivity_.class);
      this.fragmentSupport = fragment;
    }
    
    /**
     * Launch order: support fragment, platform fragment, Activity; the support path passes no
     * options bundle.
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
      // From a non-Activity context the activity is started without a result, and requestCode is
      // not used.
      this.context.startActivity(this.intent, this.lastOptions);
      return new PostActivityStarter(this.context);
    }
  }
}
