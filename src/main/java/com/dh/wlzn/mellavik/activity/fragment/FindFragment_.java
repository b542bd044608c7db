/*
 * Subclass of FindFragment that binds the fragment_findmain layout to its fields at set lifecycle
 * points. onCreate installs a private OnViewChangedNotifier while init_ registers this fragment
 * and gets the login service, then puts the previous notifier back. onCreateView keeps the
 * superclass's view, or inflates the layout if that view is null. onViewCreated then fires the
 * notifier, so onViewChanged looks up the views, attaches click handlers and calls initViews.
 * onDestroyView clears every view reference, and FragmentBuilder_ creates instances that carry
 * arguments.
 */
package com.dh.wlzn.mellavik.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.service.userService.LoginService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindFragment_
        extends FindFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Each fragment instance owns its notifier, so listeners registered while it is installed land
     * here rather than in another component's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Only called from onCreate while onViewChangedNotifier_ is the current notifier, so the
     * static register call adds this fragment to this instance's notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loginService = LoginService_.getInstance_(getActivity());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView runs and after onDestroyView, which is why
        // onViewChanged checks each looked-up layout for null.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order is swap, register, restore: init_ must run after replaceNotifier for its
        // registration to reach this instance. Restoring afterwards leaves whatever notifier was
        // current before onCreate in place.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container,
                savedInstanceState);
        // A non-null view from the superclass takes precedence. Otherwise the layout is inflated
        // with attachToRoot false, because the framework attaches the returned view to container
        // itself.
        if (contentView_ == null) {
            contentView_ =
                    inflater.inflate(R.layout.fragment_findmain, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the old view hierarchy be freed while the fragment object itself
        // lives on. The next onCreateView and onViewCreated fill the fields again.
        contentView_ = null;
        layoutOne = null;
        layoutTwo = null;
        layoutThree = null;
        layoutFive = null;
        layoutEight = null;
        layoutSeven = null;
        layoutSix = null;
        layoutFour = null;
        titleText = null;
        hintText = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layoutOne = (LinearLayout) hasViews.internalFindViewById(R.id.location);
        layoutTwo = (LinearLayout) hasViews.internalFindViewById(R.id.gps);
        layoutThree = (LinearLayout) hasViews.internalFindViewById(R.id.vio);
        layoutFive = (LinearLayout) hasViews.internalFindViewById(R.id.idcard);
        layoutEight = (LinearLayout) hasViews.internalFindViewById(R.id.company_layout);
        layoutSeven = (LinearLayout) hasViews.internalFindViewById(R.id.voice_layout);
        layoutSix = (LinearLayout) hasViews.internalFindViewById(R.id.cs_layout);
        layoutFour = (LinearLayout) hasViews.internalFindViewById(R.id.sc_layout);
        titleText = (TextView) hasViews.internalFindViewById(R.id.title);
        hintText = (TextView) hasViews.internalFindViewById(R.id.goBack);
        // If an id is absent from the inflated layout, its lookup yields null and that listener is
        // skipped rather than throwing. Every layout routes to the same onServiceClick, which
        // receives the clicked view.
        if (layoutOne != null) {
            layoutOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FindFragment_.this.onServiceClick(view);
                }
            });
        }
        if (layoutTwo != null) {
            layoutTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FindFragment_.this.onServiceClick(view);
                }
            });
        }
        if (layoutThree != null) {
            layoutThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FindFragment_.this.onServiceClick(view);
                }
            });
        }
        if (layoutFive != null) {
            layoutFive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FindFragment_.this.onServiceClick(view);
                }
            });
        }
        if (layoutEight != null) {
            layoutEight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FindFragment_.this.onServiceClick(view);
                }
            });
        }
        if (layoutSeven != null) {
            layoutSeven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FindFragment_.this.onServiceClick(view);
                }
            });
        }
        if (layoutSix != null) {
            layoutSix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FindFragment_.this.onServiceClick(view);
                }
            });
        }
        if (layoutFour != null) {
            layoutFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FindFragment_.this.onServiceClick(view);
                }
            });
        }
        // Runs last, so initViews sees every field already assigned and every click listener in
        // place.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, once contentView_ has been set by onCreateView, so
        // internalFindViewById can resolve the ids.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, FindFragment> {

        @Override
        public FindFragment build() {
            // The builder returns the FindFragment_ subclass typed as FindFragment, so callers get
            // the instance with this wiring; args holds the arguments gathered by the builder.
            FindFragment_ fragment_ = new FindFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
