/*
 * Subclass of ChildorderlistnewActivity that supplies its injection, view binding and thread
 * dispatch. onCreate injects invoiceService and then sets the activity_common layout. Every
 * setContentView overload fires onViewChanged, which binds the title view, hooks goBack to
 * onBackClick and then calls init. fetchOrders runs the superclass body on a BackgroundExecutor
 * thread and showOrders runs it on the main thread, so callers of either return at once. The
 * static intent methods return an IntentBuilder_ that starts this activity from a Context, a
 * platform Fragment or a support Fragment.
 */
package com.dh.wlzn.mellavik.activity.user.child.detail;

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
import com.dh.wlzn.mellavik.entity.user.child.ChildOrder;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChildorderlistnewActivity_
  extends ChildorderlistnewActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * One notifier per activity. onCreate briefly installs it as the static current notifier so that
   * init_ registers this activity on it. The setContentView overloads then fire it directly
   * through this field.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private void init_(Bundle savedInstanceState) {
    // Attaches to whichever notifier is current, so this only reaches onViewChangedNotifier_
    // because onCreate swapped it in just before calling init_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Set before super.onCreate, so the service already exists when the base class's onCreate and,
    // later, init run.
    invoiceService = Invoiceservice_.getInstance_(this);
  }

  public static ChildorderlistnewActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ChildorderlistnewActivity_.IntentBuilder_(fragment);
  }

  public static ChildorderlistnewActivity_.IntentBuilder_ intent(Context context) {
    return new ChildorderlistnewActivity_.IntentBuilder_(context);
  }

  public static ChildorderlistnewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ChildorderlistnewActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  void showOrders(final List<ChildOrder> orders) {
    // Posts the superclass body to the main thread with zero delay, so any caller thread can hand
    // orders over.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ChildorderlistnewActivity_.super.showOrders(orders);
      }

    }, 0);
  }

  @Override
  void fetchOrders(final CommonBasepage page) {
    // Runs the superclass fetch off the main thread. Anything it throws goes to the default
    // uncaught-exception handler rather than vanishing inside the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          ChildorderlistnewActivity_.super.fetchOrders(page);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  @SuppressWarnings("unchecked")
  public<T extends View> T internalFindViewById(int id) {
    // Unchecked cast: the caller's expected type picks T, so a mismatch surfaces as a
    // ClassCastException where the result is used.
    return (T) findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Order matters: install this notifier, register and inject, run the base onCreate, then
    // restore the previous notifier so later activities register elsewhere.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set after the base onCreate has run. This call fires onViewChanged, so views are bound and
    // init runs here.
    setContentView(R.layout.activity_common);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    title = ((TextView) hasViews.internalFindViewById(R.id.title));
    View view_goBack = hasViews.internalFindViewById(R.id.goBack);
    // The layout may lack goBack, in which case no back listener is set.
    if (view_goBack!= null) {
      view_goBack.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ChildorderlistnewActivity_.this.onBackClick();
        }

      }
      );
    }
    // Called last so init can rely on title already being bound.
    init();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies, so any later setContentView call rebinds views and runs init again.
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

  public static class IntentBuilder_
      extends ActivityIntentBuilder<ChildorderlistnewActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ChildorderlistnewActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ChildorderlistnewActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ChildorderlistnewActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch path is chosen in order: support fragment, platform fragment, Activity context, and
      // finally a plain startActivity. Only the support-fragment path omits lastOptions.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A non-Activity context cannot receive a result, so requestCode is dropped here.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
