/*
 * Binds the main screen's views and click handlers onto MainActivity's fields, then calls its
 * init(). onCreate swaps in this activity's view-change notifier, registers itself on it, runs the
 * parent onCreate and restores the old notifier. The setContentView that follows fires
 * onViewChanged, which looks up the header, the login button and the five tab buttons, wires their
 * clicks and finally calls init(). IntentBuilder_ builds intents that open this screen from a
 * context or from either kind of fragment.
 */
package com.dh.wlzn.mellavik.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MainActivity_()
    {
    }

    /**
     * Must run while onViewChangedNotifier_ is the current notifier, since registration goes to
     * whichever notifier replaceNotifier last installed.
     */
    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier notifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(notifier);
        // Runs after the parent onCreate, so init() only sees bound views and whatever the parent
        // set up in onCreate.
        setContentView(R.layout.activity_main);
    }

    public void onViewChanged(HasViews hasviews)
    {
        title = (TextView)hasviews.internalFindViewById(R.id.title);
        main_header = (RelativeLayout)hasviews.internalFindViewById(R.id.main_header);
        login = (ImageButton)hasviews.internalFindViewById(R.id.Login);
        main_tab = (RadioButton)hasviews.internalFindViewById(R.id.main_tab);
        tab_orderview = (RadioButton)hasviews.internalFindViewById(R.id.tab_orderview);
        tab_findview = (RadioButton)hasviews.internalFindViewById(R.id.tab_findview);
        tab_messageview = (RadioButton)hasviews.internalFindViewById(R.id.tab_messageview);
        tab_userview = (RadioButton)hasviews.internalFindViewById(R.id.tab_userview);
        // Holds the tabs in the fixed order main, order, find, message, user, skipping any that
        // are missing from the layout, so indexes shift: without tab_findview the list has four
        // entries and tab_messageview sits at index 2.
        tab_button = new ArrayList<RadioButton>();
        RadioButton radiobutton = (RadioButton)hasviews.internalFindViewById(R.id.main_tab);
        if(radiobutton != null)
            tab_button.add(radiobutton);
        radiobutton = (RadioButton)hasviews.internalFindViewById(R.id.tab_orderview);
        if(radiobutton != null)
            tab_button.add(radiobutton);
        radiobutton = (RadioButton)hasviews.internalFindViewById(R.id.tab_findview);
        if(radiobutton != null)
            tab_button.add(radiobutton);
        radiobutton = (RadioButton)hasviews.internalFindViewById(R.id.tab_messageview);
        if(radiobutton != null)
            tab_button.add(radiobutton);
        radiobutton = (RadioButton)hasviews.internalFindViewById(R.id.tab_userview);
        if(radiobutton != null)
            tab_button.add(radiobutton);
        if(login != null)
            login.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    loginClick();
                }
            });
        // One shared listener serves all five tabs; Clicks gets the tapped view to tell them
        // apart.
        android.view.View.OnClickListener onclicklistener = new android.view.View.OnClickListener() {

            public void onClick(View view)
            {
                Clicks(view);
            }
        };
        if(main_tab != null)
            main_tab.setOnClickListener(onclicklistener);
        if(tab_orderview != null)
            tab_orderview.setOnClickListener(onclicklistener);
        if(tab_findview != null)
            tab_findview.setOnClickListener(onclicklistener);
        if(tab_messageview != null)
            tab_messageview.setOnClickListener(onclicklistener);
        if(tab_userview != null)
            tab_userview.setOnClickListener(onclicklistener);
        // Last step, so init() can rely on every field and listener above being set.
        init();
    }

    /**
     * Every setContentView variant notifies the listener, so setting content again rebinds all
     * views, replaces the listeners and runs init() once more.
     */
    public void setContentView(int i)
    {
        super.setContentView(i);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Starting this screen from a fragment needs the fragment to be attached, because its
     * constructors take the context from getActivity().
     */
    public static class IntentBuilder_ extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(android.app.Fragment fragment)
        {
            super(fragment.getActivity(), com.dh.wlzn.mellavik.activity.MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context)
        {
            super(context, com.dh.wlzn.mellavik.activity.MainActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), com.dh.wlzn.mellavik.activity.MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter by precedence: support fragment, then platform fragment, then an
         * Activity context, then any other context. The support fragment path ignores lastOptions,
         * and the plain-context path starts with no request code, so no result comes back to the
         * caller.
         */
        public PostActivityStarter startForResult(int i)
        {
            if(fragmentSupport_ != null)
                fragmentSupport_.startActivityForResult(intent, i);
            else
            if(fragment_ != null)
                fragment_.startActivityForResult(intent, i, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;
    }
}
