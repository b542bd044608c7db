/*
 * Lets ListViewFragment take its list view, background loading and UI-thread results from
 * AndroidAnnotations. onCreate installs this instance's notifier while init_ registers the
 * fragment as its listener. onViewCreated then fires that notifier, and onViewChanged binds
 * listView from the content view and calls init(). loadData runs the superclass loading on
 * BackgroundExecutor and hands any throwable to the default uncaught-exception handler. result
 * passes items back to the superclass on the UI thread.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.truck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.wlzn.mellavik.entity.insurance.newInsurance.TruckinsurancelistPage;
import com.dh.wlzn.mellavik.view.XListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListViewFragment_<V>
    extends ListViewFragment<V>
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the view returned by super.onCreateView; internalFindViewById searches only inside it,
     * so lookups return null before inflation and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static <V> FragmentBuilder_<V> builder() {
        return new FragmentBuilder_<V>();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T)(contentView_.findViewById(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so the registration in init_
        // lands on this fragment's notifier and not on one owned by another component.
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
        // Clearing listView together with contentView_ keeps no reference to destroyed views; the
        // next onViewCreated binds it again through onViewChanged.
        listView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup goes through internalFindViewById, so listView is null if the inflated layout
        // has no xListView id.
        listView = ((XListView) hasViews.internalFindViewById(com.dh.wlzn.R.id.xListView));
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    void loadData(final TruckinsurancelistPage page, final String key) {
        // page and key are final so the anonymous task can capture them; the superclass work runs
        // off the calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ListViewFragment_.super.loadData(page, key);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void result(final List<V> items) {
        // Posted with zero delay, so super.result, which may be reached from the background
        // loadData task, runs on the main thread where views can be touched.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ListViewFragment_.super.result(items);
            }

        }, 0L);
    }

    public static class FragmentBuilder_<V>
        extends FragmentBuilder<FragmentBuilder_<V> , ListViewFragment<V> >
    {


        /**
         * The arguments collected through the builder become the fragment's arguments before it is
         * returned.
         */
        @Override
        public ListViewFragment<V> build() {
            ListViewFragment_<V> fragment_ = new ListViewFragment_<V>();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
