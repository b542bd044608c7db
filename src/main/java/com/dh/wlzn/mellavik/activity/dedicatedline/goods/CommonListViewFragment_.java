/*
 * A subclass that binds this fragment's view and runs init once the view exists. While onCreate
 * runs, it puts its own notifier in place so init_ registers the fragment with it, and then it
 * restores the earlier notifier. onCreateView keeps the inflated root. onViewCreated fires the
 * notifier, and the fragment's onViewChanged looks up xListView and calls init. onDestroyView
 * drops both references, and the nested builder creates the fragment with its arguments.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.view.XListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommonListViewFragment_<V>
    extends CommonListViewFragment<V>
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static <V>FragmentBuilder_<V> builder() {
        return new FragmentBuilder_<V> ();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null both before onCreateView has run and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_, because registration goes to whichever notifier is
        // current; restoring it afterwards leaves other components' notifiers as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView_ = null;
        this.listView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Finds the list inside the stored root view, then runs the parent's setup now that
        // listView is set.
        listView = ((XListView) hasViews.internalFindViewById(R.id.xListView));
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after contentView_ has been stored in onCreateView, so the lookups inside
        // onViewChanged can find the list.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_<V>
        extends FragmentBuilder<FragmentBuilder_<V> , CommonListViewFragment<V> >
    {
    @Override
    public  CommonListViewFragment<V>  build() {
            // Hands any arguments gathered by the builder to the new fragment.
            CommonListViewFragment_<V> fragment_ = new CommonListViewFragment_<V> ();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
