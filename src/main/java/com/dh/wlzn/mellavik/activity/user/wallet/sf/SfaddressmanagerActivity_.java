/*
 * Adds view binding and thread hand-offs on top of SfaddressmanagerActivity. onCreate swaps in
 * this instance's notifier, registers the activity with it and assigns sfService before the
 * parent's onCreate runs. It then restores the previous notifier and inflates sfaddress_list.
 * Every setContentView overload fires the notifier, so onViewChanged binds the views, attaches the
 * two click handlers and only then calls init(). deleteAddress and loadAddresses run the parent
 * versions on a background executor, while showDeleteResult and showAddresses run theirs on the
 * main thread, so the parent can fetch off the UI thread and hand results back for display.
 */
package com.dh.wlzn.mellavik.activity.user.wallet.sf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.sf.Deladdress;
import com.dh.wlzn.mellavik.entity.user.sf.Sfadd;
import com.dh.wlzn.mellavik.entity.user.sf.SfaddressPage;
import com.dh.wlzn.mellavik.service.pay.Sfservice_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SfaddressmanagerActivity_
    extends SfaddressmanagerActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; init_ registers with it and each setContentView override
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, kept so it can be put back once
        // super.onCreate has returned; the static registration in init_ attaches to whichever
        // notifier is current, so the swap must surround init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored; the override below still fires
        // onViewChangedNotifier_, so views are bound here, after super.onCreate.
        setContentView(R.layout.sfaddress_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate, so the parent's onCreate and the later init() can already use
        // sfService.
        sfService = Sfservice_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets the lookups in onViewChanged see the new
        // layout; each overload does the same, so any way of setting content binds the views.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These three lookups are assigned without a null check; the click views below are
        // checked, so a layout missing addinfo or goBack just leaves that handler unset.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        confirmView = ((TextView) hasViews.internalFindViewById(R.id.qued));
        buttonLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.btn_layout));
        View view = hasViews.internalFindViewById(R.id.addinfo);
        View view_ = hasViews.internalFindViewById(R.id.goBack);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SfaddressmanagerActivity_.this.addAddress();
                }

            });
        }
        if (view_!= null) {
            view_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SfaddressmanagerActivity_.this.onBackButtonClick();
                }

            });
        }
        // Runs last so init() can rely on every field bound above.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type surfaces as ClassCastException where the caller
        // casts or assigns the result, not here.
        return ((T) findViewById(id));
    }

    public static SfaddressmanagerActivity_ .IntentBuilder_ intent(Context context) {
        return new SfaddressmanagerActivity_ .IntentBuilder_(context);
    }

    public static SfaddressmanagerActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SfaddressmanagerActivity_ .IntentBuilder_(supportFragment);
    }

    public static SfaddressmanagerActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SfaddressmanagerActivity_ .IntentBuilder_(fragment);
    }

    @Override
    void deleteAddress(final Deladdress address) {
        // The Task arguments are an empty id, zero delay and empty serial, so the work starts at
        // once and is not queued behind other tasks of a serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Calls the parent's implementation directly; calling deleteAddress without
                    // super would re-enter this override and schedule again endlessly.
                    SfaddressmanagerActivity_.super.deleteAddress(address);
                } catch (Throwable e) {
                    // Any Throwable is handed to the default uncaught-exception handler, since the
                    // executor thread has no caller to report to.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void showDeleteResult(final String result) {
        // Posts the parent's method to the main thread with no delay, so the background delete can
        // report a result that touches views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SfaddressmanagerActivity_.super.showDeleteResult(result);
            }

        }, 0L);
    }

    @Override
    void showAddresses(final List<Sfadd> addresses) {
        // Same main-thread hand-off for the address list, letting loadAddresses call it from its
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SfaddressmanagerActivity_.super.showAddresses(addresses);
            }

        }, 0L);
    }

    @Override
    void loadAddresses(final SfaddressPage page) {
        // Same background pattern as deleteAddress; the parent's loadAddresses runs off the main
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SfaddressmanagerActivity_.super.loadAddresses(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SfaddressmanagerActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SfaddressmanagerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context; the fragment itself is kept so
            // startForResult can launch through it.
            super(fragment.getActivity(), SfaddressmanagerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SfaddressmanagerActivity_.class);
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
