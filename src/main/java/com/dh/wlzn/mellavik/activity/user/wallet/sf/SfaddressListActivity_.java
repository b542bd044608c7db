/*
 * Subclass that connects the parent's annotations to the running screen. onCreate injects the
 * service; each setContentView call binds the views and click handlers and then calls init.
 * showAddresses is posted to the UI thread and loadAddresses to a background executor, so the
 * parent can call either one from any thread. IntentBuilder_ starts this screen from a context, a
 * platform fragment or a support fragment.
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

public final class SfaddressListActivity_
    extends SfaddressListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registers this screen with whichever notifier is current. onCreate has already swapped in
     * this instance's own notifier, so the registration lands there. It also obtains the service
     * instance.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sfService = Sfservice_.getInstance_(this);
    }

    public static SfaddressListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SfaddressListActivity_.IntentBuilder_(fragment);
    }

    public static SfaddressListActivity_.IntentBuilder_ intent(Context context) {
        return new SfaddressListActivity_.IntentBuilder_(context);
    }

    public static SfaddressListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SfaddressListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    void showAddresses(final List<Sfadd> result_list) {
        // Posted with zero delay, so the parent's list update always runs on the main thread,
        // whatever thread produced the result.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SfaddressListActivity_.super.showAddresses(result_list);
            }
        }, 0L);
    }

    @Override
    void loadAddresses(final SfaddressPage page) {
        // Runs the parent's fetch on the executor with an empty id, no delay and an empty serial
        // key.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SfaddressListActivity_.super.loadAddresses(page);
                } catch (Throwable e) {
                    // Any Throwable from the fetch goes to the default uncaught handler instead of
                    // being dropped inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The own notifier is swapped in so init_ registers on it, the previous
        // notifier is restored after super.onCreate, and setContentView then fires onViewChanged,
        // which calls init.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.sfaddress_list);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        manageButton = ((TextView) hasViews.internalFindViewById(R.id.qued));
        buttonLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.btn_layout));
        View view_addinfo = hasViews.internalFindViewById(R.id.addinfo);
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // The null checks let the layout leave out any of these views without a crash; a missing
        // view simply gets no click handler.
        if (manageButton!= null) {
            manageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SfaddressListActivity_.this.openManager();
                }

            }
            );
        }
        if (view_addinfo!= null) {
            view_addinfo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SfaddressListActivity_.this.addAddress();
                }

            }
            );
        }
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SfaddressListActivity_.this.onBackButtonClick();
                }

            }
            );
        }
        // init runs last because the parent's init uses manageButton, which is only assigned just
        // above.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the views are rebound and init runs again
        // each time the content changes.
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

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SfaddressListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SfaddressListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SfaddressListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SfaddressListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in order: support fragment, then platform fragment, then an
            // Activity context. A plain context falls back to startActivity, which drops the
            // request code, so no result comes back.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
