/*
 * AndroidAnnotations builds this subclass around WholeOrderFragment: it injects the login service,
 * binds the layout's views to the base class's fields and wires their clicks to its handlers.
 * onCreate registers the fragment with its own notifier. onCreateView inflates
 * activity_whole_order unless the base class returned a view. onViewCreated then fires
 * onViewChanged, which looks up the views, sets the listeners and finally calls initViews.
 * onDestroyView drops the view references, and onActivityResult routes request 1000 to
 * onQueryResult. Instances come from builder(), which passes the collected arguments to a new
 * fragment.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.service.userService.LoginService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WholeOrderFragment_
    extends WholeOrderFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static WholeOrderFragment_.FragmentBuilder_ builder() {
        return new WholeOrderFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in for the span of init_ and super.onCreate, so
        // registerOnViewChangedListener attaches to it. The previous notifier is put back
        // afterwards, so components created later are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // This returns null before onCreateView runs and after onDestroyView, so the lookups in
        // onViewChanged only work between those two calls.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view. The annotated layout is inflated only when it
        // returns null, with attachToRoot false because the fragment manager itself adds the view
        // to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_whole_order, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The stored root and every bound view are cleared so the fragment does not hold a
        // detached view tree while the instance lives on. They are bound again on the next
        // onViewCreated.
        contentView_ = null;
        backButton = null;
        imageView = null;
        titleView = null;
        rightView = null;
        leftTab = null;
        rightTab = null;
        leftTabIndicator = null;
        rightTabIndicator = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is injected before super.onCreate runs, so the base class can use
        // loginService from its own onCreate onward.
        loginService = LoginService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fires only once the view exists, so internalFindViewById can reach contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backButton = ((TextView) hasViews.internalFindViewById(R.id.backButton));
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.title));
        rightView = ((TextView) hasViews.internalFindViewById(R.id.rightView));
        leftTab = ((TextView) hasViews.internalFindViewById(R.id.leftTab));
        rightTab = ((TextView) hasViews.internalFindViewById(R.id.rightTab));
        leftTabIndicator = ((View) hasViews.internalFindViewById(R.id.leftTabIndicator));
        rightTabIndicator = ((View) hasViews.internalFindViewById(R.id.rightTabIndicator));
        {
            // Each listener is attached only when its view is in the layout; a missing id is
            // skipped rather than failing.
            View view = hasViews.internalFindViewById(R.id.backButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        WholeOrderFragment_.this.onBackClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rightView);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        WholeOrderFragment_.this.onWebClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.leftTab);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        WholeOrderFragment_.this.onLeftTabClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rightTab);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        WholeOrderFragment_.this.onRightTabClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.imageView);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        WholeOrderFragment_.this.onQueryClick();
                    }

                }
                );
            }
        }
        // This runs last, after every field is bound and every listener is set, so initViews can
        // rely on all of them.
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 is routed on; any other code is handled by the superclass call
        // alone.
        switch (requestCode) {
            case 1000:
                onQueryResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<WholeOrderFragment_.FragmentBuilder_, WholeOrderFragment>
    {

        @Override
        public WholeOrderFragment build() {
            WholeOrderFragment_ fragment_ = new WholeOrderFragment_();
            // args holds whatever was put through the builder, and it becomes the new fragment's
            // arguments bundle.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
