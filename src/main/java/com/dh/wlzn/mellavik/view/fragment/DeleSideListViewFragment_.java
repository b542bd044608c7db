/*
 * Subclass of DeleSideListViewFragment that carries out its annotations. loadCarList and removeCar
 * are queued on BackgroundExecutor, showCarList and showNoDeletePermission are posted to the UI
 * thread, and carService is fetched in onCreate. After the view exists, onViewCreated fires the
 * notifier, and onViewChanged looks up listView by id and then calls init. onDestroyView drops the
 * view references, and builder() creates instances that carry fragment arguments.
 */
package com.dh.wlzn.mellavik.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.page.child.ChildcarlistPage;
import com.dh.wlzn.mellavik.service.carService.CarService_;
import com.dh.wlzn.mellavik.view.deleSide.DelSlideListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeleSideListViewFragment_<V>
        extends DeleSideListViewFragment<V>
        implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static <V>FragmentBuilder_<V> builder() {
        return new FragmentBuilder_<>();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        carService = CarService_.getInstance_(getActivity());
    }

    @Override
    void loadCarList(final ChildcarlistPage page, final String url) {
        // The task has no delay; a Throwable from the real method is handed to the worker thread's
        // default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    DeleSideListViewFragment_.super.loadCarList(page, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void removeCar(final String id, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    DeleSideListViewFragment_.super.removeCar(id, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void showCarList(final List<CarEntity> carEntities) {
        // Posted with zero delay, so the superclass body runs on the UI thread even when called
        // from loadCarList's worker thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                DeleSideListViewFragment_.super.showCarList(carEntities);
            }

        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has stored the root view and after onDestroyView has
        // cleared it.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current only while init_ runs, so
        // registerOnViewChangedListener attaches to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept so that onViewChanged can search it through internalFindViewById.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // listView is cleared along with the root view, so the fragment keeps no reference into
        // the destroyed hierarchy.
        listView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound before init, which uses listView right away for the adapter and listeners.
        listView = ((DelSlideListView) hasViews.internalFindViewById(R.id.listv));
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass has handled the new view; it triggers onViewChanged and with
        // it init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    void showNoDeletePermission() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                DeleSideListViewFragment_.super.showNoDeletePermission();
            }

        }, 0L);
    }

    public static class FragmentBuilder_<V>
            extends FragmentBuilder<FragmentBuilder_<V>, DeleSideListViewFragment<V>>
    {


        @Override
        public DeleSideListViewFragment<V> build() {
            // The builder always yields this subclass, so the threading above applies. Its
            // collected arguments become the fragment arguments that onCreateView reads for
            // userid.
            DeleSideListViewFragment_<V> fragment_ = new DeleSideListViewFragment_<>();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
