/*
 * Extends GoodsDetailActivity with generated view binding, thread switching and intent
 * construction. onCreate first makes this instance's notifier current and runs init_, which
 * registers the activity as a listener and fills goodsService. It then calls the parent onCreate,
 * restores the previous notifier and sets the details layout. Every setContentView overload fires
 * onViewChanged, which looks up the widgets, attaches their click handlers and ends by calling
 * init(). loadGoodsDetail runs the parent's loading on a background executor, and showGoodsDetail
 * posts the parent's display step to the UI thread, so loading and rendering each run on the
 * thread they need.
 */
package com.dh.wlzn.mellavik.activity.goods;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;
import com.dh.wlzn.mellavik.view.iview.StarView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsDetailActivity_
  extends GoodsDetailActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Owned by this instance and made the current notifier only while onCreate runs, so the
   * registration in init_ attaches to it; each setContentView overload fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Must run while onViewChangedNotifier_ is the current notifier, which onCreate arranges, so the
   * listener registration lands on this instance's notifier; it also fills goodsService before the
   * parent onCreate runs.
   */
  private void init_(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      goodsService = GoodsService_.getInstance_(this);
  }

  /**
   * The intent builder for the {@link GoodsDetailActivity} activity.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

      /**
       * Set by at most one constructor; startForResult checks supportFragment first, then
       * fragment, then falls back to the context.
       */
      private android.support.v4.app.Fragment supportFragment;
      private Fragment fragment;

      public IntentBuilder_(Context context) {
          super(context, GoodsDetailActivity_.class);
      }

      /**
       * Takes its context from the fragment's activity, so the fragment must already be attached;
       * the fragment is kept so the result is delivered to it.
       */
      public IntentBuilder_(Fragment fragment) {
          super(fragment.getActivity(), GoodsDetailActivity_.class);
          this.fragment = fragment;
      }

      public IntentBuilder_(android.support.v4.app.Fragment fragment) {
          super(fragment.getActivity(), GoodsDetailActivity_.class);
          supportFragment = fragment;
      }

      /**
       * Routes the launch so the result reaches whoever asked: a support fragment (which is given
       * no options bundle), a platform fragment, or an activity through ActivityCompat. A context
       * that is not an activity cannot receive results, so it gets a plain startActivity and
       * requestCode is dropped.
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
   * Entry points for opening the details screen from a context or from either fragment type; each
   * call returns a new builder.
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
  /**
   * Runs the parent's loading on a background thread with zero delay, so the caller returns before
   * loading finishes; a Throwable thrown there goes to the default uncaught exception handler
   * rather than back to the caller.
   */
  @Override
  void loadGoodsDetail(final int id, final String goodsNameId) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      public void execute() {
        try {
          GoodsDetailActivity_.super.loadGoodsDetail(id, goodsNameId);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Posts the parent's display step to the UI thread with no delay, so the background loading path
   * can call it and the parent code can still touch views.
   */
  @Override
  void showGoodsDetail(final GoodsEntity goodsEntity) {
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        GoodsDetailActivity_.super.showGoodsDetail(goodsEntity);
      }
    }, 0L);
  }

      @Override
      public <T extends View> T internalFindViewById(int id) {
          return (T)findViewById(id);
      }

      /**
       * Order matters: the notifier swap must come before init_ so registration attaches here, and
       * the previous notifier is restored right after the parent onCreate. setContentView comes
       * last and triggers onViewChanged, which binds views and calls init().
       */
      @Override
      public void onCreate(Bundle savedInstanceState) {
          OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
          init_(savedInstanceState);
          super.onCreate(savedInstanceState);
          OnViewChangedNotifier.replaceNotifier(previousNotifier);
          setContentView(R.layout.activity_goodsdetails);
      }

      /**
       * Each overload notifies only after inflating, so views are bound whichever form is used;
       * calling any of them again re-runs onViewChanged, rebinding the fields and calling init()
       * again.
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
       * Assigns each field from the current layout; a missing id leaves the field null, and each
       * click handler is attached only when its view exists. Fields pair with ids exactly as
       * written here, e.g. statusView holds the view with id goBack and its click calls
       * onBackClicked.
       */
      @Override
      public void onViewChanged(HasViews hasViews) {
          title = ((TextView) hasViews.internalFindViewById(R.id.title));
          statusView = ((TextView) hasViews.internalFindViewById(R.id.goBack));
          startPlaceView = ((TextView) hasViews.internalFindViewById(R.id.start_place));
          endPlaceView = ((TextView) hasViews.internalFindViewById(R.id.end_place));
          shipmentTimeView = ((TextView) hasViews.internalFindViewById(R.id.start_time));
          noteView = ((TextView) hasViews.internalFindViewById(R.id.goodsnote));
          expectPriceView = ((TextView) hasViews.internalFindViewById(R.id.tv_qwprice));
          goodsInfoView = ((TextView) hasViews.internalFindViewById(R.id.goods_name));
          truckInfoView = ((TextView) hasViews.internalFindViewById(R.id.type_size));
          contactView = ((TextView) hasViews.internalFindViewById(R.id.name));
          infoView = ((TextView) hasViews.internalFindViewById(R.id.phone));
          duringCitysView = ((TextView) hasViews.internalFindViewById(R.id.during_city));
          goodsImage = ((ImageView) hasViews.internalFindViewById(R.id.goods_image));
          certBadge = ((ImageView) hasViews.internalFindViewById(R.id.car_isinsurance));
          authBadge = ((ImageView) hasViews.internalFindViewById(R.id.car_isauthentication));
          starBadge = ((ImageView) hasViews.internalFindViewById(R.id.car_isvip));
          ratingBar = ((RatingBar) hasViews.internalFindViewById(R.id.wlzn_star));
          tradeButton = ((Button) hasViews.internalFindViewById(R.id.call));
          contactButton = ((Button) hasViews.internalFindViewById(R.id.transaction));
          starView = ((StarView) hasViews.internalFindViewById(R.id.wl_star));
          detailLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_note));
          enterpriseLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_enterprise2));
          expectTruckTypeView = ((TextView) hasViews.internalFindViewById(R.id.tv_cartype));
          expectTruckLengthView = ((TextView) hasViews.internalFindViewById(R.id.tv_carsize));
          headerView = ((TextView) hasViews.internalFindViewById(R.id.tvShare));
          // Looked up here but given its click handler further down, after the goodsShare view.
          View view_lin_enterprise = hasViews.internalFindViewById(R.id.enterpriseLayout);
          if (statusView != null) {
              statusView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      onBackClicked();
                  }
              });
          }
          View view_goodsShare = hasViews.internalFindViewById(R.id.goodsShare);
          if (view_goodsShare != null) {
              view_goodsShare.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      onShareClicked();
                  }
              });
          }
          if (view_lin_enterprise != null) {
              view_lin_enterprise.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      onEnterpriseClicked();
                  }
              });
          }
          View view_enterpriseText = hasViews.internalFindViewById(R.id.enterpriseText);
          if (view_enterpriseText != null) {
              view_enterpriseText.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      onEnterpriseNameClicked();
                  }
              });
          }
          // The button with id transaction, held in contactButton, calls onApplyTradeClicked,
          // while the button with id call, held in tradeButton, calls onContactClicked.
          if (contactButton != null) {
              contactButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      onApplyTradeClicked();
                  }
              });
          }
          if (tradeButton != null) {
              tradeButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      onContactClicked();
                  }
              });
          }
          if (goodsImage != null) {
              goodsImage.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      onImageClicked();
                  }
              });
          }
          // Runs only after every field and listener above is set, so init() can rely on the bound
          // views.
          init();
      }

}
