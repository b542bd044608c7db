/*
 * Subclass that puts InsuranceRecordListViewFragment's annotations into effect: it injects
 * InsuranceService, finds the XListView once the view exists, runs loadData on a background
 * executor and runs result on the UI thread. onCreate registers it with its own notifier,
 * onCreateView keeps the inflated root, and onViewCreated fires onViewChanged, which binds the
 * list and calls init. builder() creates instances.
 */
package com.dh.wlzn.mellavik.activity.insurance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.insurance.InsurancePage;
import com.dh.wlzn.mellavik.service.insuranceService.InsuranceService_;
import com.dh.wlzn.mellavik.view.XListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InsuranceRecordListViewFragment_<V>
    extends InsuranceRecordListViewFragment<V>
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static <V>FragmentBuilder_<V> builder() {
        return new FragmentBuilder_<V>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration in init_ land on
        // onViewChangedNotifier_; the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        insuranceService = InsuranceService_.getInstance_(getActivity());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups return null before onCreateView and after onDestroyView, when contentView_ is
        // cleared.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // init runs only after listView is assigned, since init configures it.
        listView = ((XListView) hasViews.internalFindViewById(R.id.xListView));
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view and list references lets the destroyed hierarchy go; they are found
        // again on the next onViewCreated.
        contentView_ = null;
        listView = null;
    }

    @Override
    void loadData(final InsurancePage page, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    InsuranceRecordListViewFragment_.super.loadData(page, url);
                } catch (Throwable e) {
                    // Any Throwable from the base loadData, including a failing service call, goes
                    // to the default uncaught-exception handler instead of being lost in the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void result(final List<V> result) {
        // Posting with zero delay moves the base result, which touches dataList, the adapter and
        // listView, onto the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                InsuranceRecordListViewFragment_.super.result(result);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_<V>
        extends FragmentBuilder<FragmentBuilder_<V>, InsuranceRecordListViewFragment<V>>
    {


        @Override
        public InsuranceRecordListViewFragment<V> build() {
            InsuranceRecordListViewFragment_<V> fragment_ = new InsuranceRecordListViewFragment_<V>();
            // The builder's accumulated args become the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
