/*
 * Subclass that supplies DeledriverListViewFragment's injection, view binding and threading.
 * onCreate injects driverService through init_, and onCreateView keeps the inflated view so
 * internalFindViewById can search it. onViewCreated then fires onViewChanged, which binds listView
 * and calls init. fetchDriverList and deleteDriver are pushed to BackgroundExecutor threads and
 * showDriverList to the main thread. onDestroyView drops the view references, and FragmentBuilder_
 * creates instances with arguments attached.
 */
package com.dh.wlzn.mellavik.activity.user.driver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.driver.DriverPage;
import com.dh.wlzn.mellavik.entity.driver.Mydriver;
import com.dh.wlzn.mellavik.service.Driverservice_;
import com.dh.wlzn.mellavik.view.deleSide.DelSlideListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeledriverListViewFragment_<V>
  extends DeledriverListViewFragment<V>
  implements HasViews, OnViewChangedListener
{

  /**
   * Holds the view between onCreateView and onDestroyView and is null outside that span.
   */
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static <V> FragmentBuilder_<V> builder() {
    return new FragmentBuilder_<V>();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Uses the host activity as the context, which is available once onCreate runs.
    driverService = Driverservice_.getInstance_(getActivity());
  }

  @Override
  void fetchDriverList(final DriverPage driverpage, final String mRequestType) {
    // The superclass fetch runs off the main thread, and any Throwable goes to the default
    // uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          DeledriverListViewFragment_.super.fetchDriverList(driverpage, mRequestType);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  void deleteDriver(final String CarId, final String mRequestType) {
    // The delete request also runs in the background. The caller's local row removal does not wait
    // for it.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          DeledriverListViewFragment_.super.deleteDriver(CarId, mRequestType);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  void showDriverList(final List<Mydriver> list) {
    // Posts the list update to the main thread, since it touches the adapter and may show a
    // message.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        DeledriverListViewFragment_.super.showDriverList(list);
      }

    }, 0);
  }

  @Override
  @SuppressWarnings("unchecked")
  public<T extends View> T internalFindViewById(int id) {
    // Before onCreateView or after onDestroyView there is no view, so every lookup returns null.
    if (contentView_ == null) {
      return null;
    }
    return (T) contentView_.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Install this notifier only around init_ and the base onCreate so the registration lands
    // here, then restore the previous one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // listView is cleared together with the view so the fragment does not keep a destroyed view.
    listView = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    listView = ((DelSlideListView) hasViews.internalFindViewById(R.id.listv));
    // Binding happens before init, which needs listView to attach the adapter and listeners.
    init();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires once each time a view is created, so a recreated view runs init again and refetches
    // the list.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static class FragmentBuilder_<V>
      extends FragmentBuilder<DeledriverListViewFragment_.FragmentBuilder_<V> ,DeledriverListViewFragment<V> >
  {


    @Override
    public DeledriverListViewFragment<V>  build() {
      // Returns this subclass so the injection and threading above apply, with the builder's args
      // set as the fragment arguments.
      DeledriverListViewFragment_<V>  fragment_ = new DeledriverListViewFragment_<V> ();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
