/*
 * Extends AddCarActivity to bind its views, click handlers and service bean, and to move some of
 * its methods onto other threads. onCreate makes this activity's notifier current, runs init_ to
 * register the listener and look up carService, then calls the parent onCreate and sets the
 * layout. Setting any layout fires onViewChanged, which binds the fields, attaches click handlers
 * and finally calls init. uploadImage and submitCar run the parent logic on a background executor,
 * while showMessage and showResult post the parent logic to the UI thread. IntentBuilder_ starts
 * this screen from a context or a fragment.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.car.AddCar;
import com.dh.wlzn.mellavik.service.carService.CarService_;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddCarActivity_
  extends AddCarActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Holds the listeners registered while it is the current notifier; calling notifyViewChanged on
   * it later reaches onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier the current one so the registration in init_ lands on it; the
    // previous notifier is put back once the parent onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before the parent onCreate, so carService is already assigned when that code runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Comes last and triggers the listener, so views are bound and init runs only after the parent
    // onCreate has finished.
    setContentView(R.layout.activity_addcars);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    carService = CarService_.getInstance_(this);
  }

  /**
   * Every setContentView variant notifies after the parent call, so the fields are bound again
   * whenever the layout is replaced.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Looks up each view by id and stores it in the parent's fields; an id absent from the layout
   * yields null, and each click handler is attached only when its view exists.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    title = ((TextView) hasViews.internalFindViewById(R.id.title));
    carNumberInput = ((EditText) hasViews.internalFindViewById(R.id.e_carnumber));
    plateRegionView = ((TextView) hasViews.internalFindViewById(R.id.carnumber));
    carTypeView = ((TextView) hasViews.internalFindViewById(R.id.e_carType));
    vehicleLengthView = ((EditText) hasViews.internalFindViewById(R.id.e_carSize));
    loadLimitInput = ((EditText) hasViews.internalFindViewById(R.id.e_carweight));
    carTypeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.car_typel));
    carSizeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.car_lengthl));
    plateTypeView = ((TextView) hasViews.internalFindViewById(R.id.carnum_type));
    classificationView = ((TextView) hasViews.internalFindViewById(R.id.car_type2));
    roadTransportInput = ((EditText) hasViews.internalFindViewById(R.id.dlnum));
    ownerInput = ((EditText) hasViews.internalFindViewById(R.id.withall));
    permitInput = ((EditText) hasViews.internalFindViewById(R.id.Licence));
    trailerInput = ((EditText) hasViews.internalFindViewById(R.id.Gcarnum));
    picture1View = ((ImageView) hasViews.internalFindViewById(R.id.upload1));
    picture2View = ((ImageView) hasViews.internalFindViewById(R.id.upload2));
    View view_goBack = hasViews.internalFindViewById(R.id.title_left_back);
    View view_submit = hasViews.internalFindViewById(R.id.addcar_save);
    if (view_goBack!= null) {
      view_goBack.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AddCarActivity_.this.onBackClick();
        }
      }
      );
    }
    // The type row and the length row below both open the same car type selector.
    View view_vehicle_type_item = hasViews.internalFindViewById(R.id.vehicle_type_item);
    if (view_vehicle_type_item!= null) {
      view_vehicle_type_item.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AddCarActivity_.this.openCarTypeSelector();
        }
      }
      );
    }
    View view_vehicle_length_item = hasViews.internalFindViewById(R.id.vehicle_length_item);
    if (view_vehicle_length_item!= null) {
      view_vehicle_length_item.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AddCarActivity_.this.openCarTypeSelector();
        }
      }
      );
    }
    if (picture1View!= null) {
      picture1View.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AddCarActivity_.this.pickPicture1();
        }
      }
      );
    }
    if (picture2View!= null) {
      picture2View.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AddCarActivity_.this.pickPicture2();
        }
      }
      );
    }
    if (view_submit!= null) {
      view_submit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AddCarActivity_.this.onSubmitClick();
        }
      }
      );
    }
    // Plate type and classification share onOptionClick, which receives the clicked view as its
    // argument.
    if (plateTypeView!= null) {
      plateTypeView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AddCarActivity_.this.onOptionClick(view);
        }
      }
      );
    }
    if (classificationView!= null) {
      classificationView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AddCarActivity_.this.onOptionClick(view);
        }
      }
      );
    }
    if (plateRegionView!= null) {
      plateRegionView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AddCarActivity_.this.openCarNumberSelector();
        }
      }
      );
    }
    // Called after every field and handler is set, so init can use any bound view.
    init();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1000 goes to handleActivityResult; for other codes nothing runs beyond the
    // parent's handling.
    switch (requestCode) {
      case 1000:
        handleActivityResult(resultCode, data);
        break;
      default:
        break;
    }
  }

  @Override
  void uploadImage(final int index, final File file) {
    // Runs the parent upload on a background thread with zero delay, so the caller returns at
    // once.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          AddCarActivity_.super.uploadImage(index, file);
        } catch (final Throwable e) {
          // A failure is handed to the default uncaught-exception handler instead of ending
          // silently inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  void submitCar(final AddCar car, final String url) {
    // Uses the same background pattern as uploadImage, for the car submission.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          AddCarActivity_.super.submitCar(car, url);
        } catch (final Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  void showMessage(final String result) {
    // Posts the parent method to the UI thread with zero delay, so it can be called from a
    // background thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        AddCarActivity_.super.showMessage(result);
      }
    }
    , 0L);
  }

  @Override
  void showResult(final String result) {
    // Same UI-thread posting as showMessage.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        AddCarActivity_.super.showResult(result);
      }
    }
    , 0L);
  }

  /**
   * The cast is unchecked; a view of the wrong type fails with ClassCastException where the result
   * is assigned.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  /**
   * Entry points for callers that build an intent to this screen from a context or a fragment.
   */
  public static AddCarActivity_.IntentBuilder_ intent(Context context) {
    return new AddCarActivity_.IntentBuilder_(context);
  }

  public static AddCarActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new AddCarActivity_.IntentBuilder_(fragment);
  }

  public static AddCarActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new AddCarActivity_.IntentBuilder_(fragment);
  }

  /**
   * Holds at most one fragment, set by the matching constructor, and startForResult launches
   * through it.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<AddCarActivity_.IntentBuilder_> {

    private android.app.Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, AddCarActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // The fragment's activity serves as the context for the intent.
      super(fragment.getActivity(), AddCarActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), AddCarActivity_.class);
      fragmentSupport_ = fragment;
    }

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
