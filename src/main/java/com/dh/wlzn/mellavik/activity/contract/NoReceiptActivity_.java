/*
 * Wires the receipt-details screen to its layout. onCreate makes this activity's notifier current
 * while registering itself, restores the previous notifier, then sets the no_receipt layout. Each
 * setContentView overload calls the parent and then notifies, which runs onViewChanged: it binds
 * the title view, routes goBack taps to onBackClicked and calls init(). IntentBuilder_ builds the
 * launch intent and chooses a support fragment, platform fragment or Activity to start it for a
 * result.
 */
package com.dh.wlzn.mellavik.activity.contract;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoReceiptActivity_
  extends NoReceiptActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Notifier owned by this instance; only listeners registered while it was current are called on
   * content changes.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap must surround init_, since registerOnViewChangedListener adds to whichever notifier
    // is current.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set after the notifier is restored, so the resulting notification reaches only this
    // activity's listener.
    setContentView(com.dh.wlzn.R.layout.no_receipt);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Notifying after the parent call guarantees the views exist; setting content again repeats the
   * binding and init().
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
   * The title field is bound before init() runs, so the setTitle call in the parent has a view to
   * write to.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    title = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.title));
    View view_goBack = hasViews.internalFindViewById(com.dh.wlzn.R.id.goBack);
    // A layout without goBack leaves the back tap unhandled instead of failing.
    if (view_goBack!= null) {
      view_goBack.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          onBackClicked();
        }
      }
      );
    }

    // Called last so init() sees every bound view.
    init();
  }

  /**
   * Launch entry points; the fragment forms let a started result return to that fragment.
   */
  public static NoReceiptActivity_ .IntentBuilder_ intent(Context context) {
    return new NoReceiptActivity_ .IntentBuilder_(context);
  }

  public static NoReceiptActivity_ .IntentBuilder_ intent(Fragment fragment) {
    return new NoReceiptActivity_ .IntentBuilder_(fragment);
  }

  public static NoReceiptActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new NoReceiptActivity_ .IntentBuilder_(supportFragment);
  }

  /**
   * Searches the activity's content; an absent id returns null and the cast is unchecked.
   */
  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  /**
   * Holds at most one owning fragment, set by the constructor used.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<NoReceiptActivity_ .IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, NoReceiptActivity_.class);
    }

    /**
     * Takes its context from the fragment's host activity at construction.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), NoReceiptActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), NoReceiptActivity_.class);
      fragmentSupport_ = fragment
      ;
    }

    /**
     * Order of choice: support fragment, platform fragment, Activity context; any other Context
     * starts the screen with plain startActivity, so no result is delivered.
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
        return new PostActivityStarter(context);
      }

    }

  }
