/*
 * Extends GoodsMainActivity with generated view binding and intent construction. onCreate makes
 * this instance's notifier current and registers the activity with it in init_. It then runs the
 * parent onCreate, restores the previous notifier and sets the goods main layout. Each
 * setContentView overload fires onViewChanged, which assigns the title, tab, indicator and list
 * fields, attaches click handlers and finally calls init(). IntentBuilder_ and the static intent
 * methods build the intent that opens this class.
 */
package com.dh.wlzn.mellavik.activity.goods;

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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsMainActivity_
  extends GoodsMainActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Belongs to this instance; it is the current notifier only during onCreate, so init_ registers
   * with it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Relies on onCreate having made onViewChangedNotifier_ current beforehand.
   */
  private void init_(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * The intent builder for the {@link GoodsMainActivity} activity.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

      private android.support.v4.app.Fragment supportFragment;
      private Fragment fragment;

      public IntentBuilder_(Context context) {
          super(context, GoodsMainActivity_.class);
      }

      public IntentBuilder_(Fragment fragment) {
          super(fragment.getActivity(), GoodsMainActivity_.class);
          this.fragment = fragment;
      }

      public IntentBuilder_(android.support.v4.app.Fragment fragment) {
          super(fragment.getActivity(), GoodsMainActivity_.class);
          supportFragment = fragment;
      }

      /**
       * Delivers the result to the support fragment, platform fragment or activity that asked,
       * checked in that order. A context that is not an activity cannot receive results, so it
       * falls back to startActivity and requestCode goes unused.
       */
      @Override
      public PostActivityStarter startForResult(int requestCode) {
          if (supportFragment != null) {
              supportFragment.startActivityForResult(intent, requestCode);
          } else {
              if (fragment != null) {
                  fragment.startActivityForResult(intent, requestCode, lastOptions);
              } else {
                  if (context instanceof Activity) {
                      ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                  } else {
                      context.startActivity(intent, lastOptions);
                  }
              }
          }
          return new PostActivityStarter(context);
      }

  }

  /**
   * Static factories that each return a new builder; the fragment forms take their context from
   * the fragment's activity, so the fragment must be attached.
   */
  public static IntentBuilder_ intent(Context context) {
      return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
      return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
      return new IntentBuilder_(supportFragment);
  }
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T)findViewById(id);
  }

      /**
       * The order is swap, register, parent onCreate, restore: registration must happen while this
       * notifier is current. setContentView runs last and triggers onViewChanged, which ends by
       * calling init(), so title is bound before it is used.
       */
      @Override
      public void onCreate(Bundle savedInstanceState) {
          OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
          init_(savedInstanceState);
          super.onCreate(savedInstanceState);
          OnViewChangedNotifier.replaceNotifier(previousNotifier);
          setContentView(R.layout.activity_goodsmain);
      }

      /**
       * Each overload notifies only after inflating; a later call rebinds the fields and calls
       * init() again, which reopens tab 1.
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
       * Also writes the static title field, so the instance that binds views last owns it. Views
       * missing from the layout stay null and get no listener.
       */
      @Override
      public void onViewChanged(HasViews hasViews) {
          title = ((TextView) hasViews.internalFindViewById(R.id.title));
          orderTab = ((TextView) hasViews.internalFindViewById(R.id.tv_order));
          contractTab = ((TextView) hasViews.internalFindViewById(R.id.tv_contract));
          orderClickView = ((TextView) hasViews.internalFindViewById(R.id.order_click));
          orderList = ((ListView) hasViews.internalFindViewById(R.id.order_ather));
          orderIndicator = hasViews.internalFindViewById(R.id.v_order);
          contractIndicator = hasViews.internalFindViewById(R.id.v_contract);
          goBackView = ((TextView) hasViews.internalFindViewById(R.id.goBack));
          if (goBackView != null) {
              goBackView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      onGoBackClicked();
                  }
              });
          }
          if (orderTab != null) {
              orderTab.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      onGoodsTabClicked();
                  }
              });
          }
          if (contractTab != null) {
              contractTab.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      onDedicatedlineTabClicked();
                  }
              });
          }
          if (orderClickView != null) {
              orderClickView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      openPubGoodsRecord();
                  }
              });
          }
          // Called last because init dereferences title and showFragment updates the tab views,
          // all bound above.
          init();
      }

}
