/*
 * Wires the party-details form to its layout. onCreate makes this activity's notifier current
 * while registering itself, restores the previous one, then sets activity_contract_goodsreceipt.
 * Each setContentView overload calls the parent and then notifies, which runs onViewChanged: it
 * binds the label, confirm button and three inputs, routes goBack taps to onBackClicked and qued
 * taps to onSubmitClicked, then calls init(). Because init() reads the intent and writes into
 * nameEdit, phoneEdit and addressEdit, it depends on that binding having happened first.
 * IntentBuilder_ builds the launch intent and picks the component that starts it for a result.
 */
package com.dh.wlzn.mellavik.activity.contract;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiveActivity_
  extends ReceiveActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Notifier owned by this instance; only listeners registered while it was current are told about
   * content changes.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap must surround init_, because registration goes to whichever notifier is current at
    // that moment.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set after the notifier is restored; this call triggers the binding and init().
    setContentView(com.dh.wlzn.R.layout.activity_contract_goodsreceipt);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Parent first, then notify, so the lookups find inflated views; setting content again rebinds
   * and runs init() again, refilling the inputs from the intent.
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
   * Lookups return null for absent ids and the fields are assigned without checks, so init() would
   * fail on a layout missing any of the inputs.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    title = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.title));
    receiveLabel = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.receive));
    // qued is bound as a field here and looked up again below to attach the submit handler.
    confirmButton = ((TextView) hasViews.internalFindViewById(com.dh.wlzn.R.id.qued));
    nameEdit = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.name));
    phoneEdit = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.phone));
    addressEdit = ((EditText) hasViews.internalFindViewById(com.dh.wlzn.R.id.address));
    View view_goBack = hasViews.internalFindViewById(com.dh.wlzn.R.id.goBack);
    if (view_goBack!= null) {
      view_goBack.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          onBackClicked();
        }
      }
      );
    }

    // Taps on the confirm view call onSubmitClicked, which validates and returns the inputs.
    View view_qued = hasViews.internalFindViewById(com.dh.wlzn.R.id.qued);
    if (view_qued!= null) {
      view_qued.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          onSubmitClicked();
        }
      }
      );
    }

    // Runs last so init() can rely on every bound field.
    init();
  }

  /**
   * Launch entry points; callers wanting the 1001 result should start it for a result, from the
   * activity or fragment that will receive it.
   */
  public static ReceiveActivity_ .IntentBuilder_ intent(Context context) {
    return new ReceiveActivity_ .IntentBuilder_(context);
  }

  public static ReceiveActivity_ .IntentBuilder_ intent(Fragment fragment) {
    return new ReceiveActivity_ .IntentBuilder_(fragment);
  }

  public static ReceiveActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ReceiveActivity_ .IntentBuilder_(supportFragment);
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
   * Remembers at most one owning fragment, set by whichever constructor was used.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ReceiveActivity_ .IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ReceiveActivity_.class);
    }

    /**
     * Context is the fragment's host activity, read at construction.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ReceiveActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ReceiveActivity_.class);
      fragmentSupport_ = fragment
      ;
    }

    /**
     * Order of choice: support fragment, platform fragment, Activity context; any other Context
     * starts the form through plain startActivity, so the result set by onSubmitClicked never
     * reaches a caller.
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
