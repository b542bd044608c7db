/*
 * Subclass of BankcardActivity that carries out what its annotations declare: it injects the
 * service, binds views and click handlers, and moves the UI-thread and background methods onto
 * their threads. In onCreate the activity registers itself for view-change notices. Setting the
 * layout then fires onViewChanged, which looks up the views, attaches click listeners and finally
 * calls init(). The overridden async methods wrap the parent's version in a task, so callers in
 * BankcardActivity return at once while the work runs elsewhere. IntentBuilder_ builds intents for
 * this activity and launches them from a context or from either kind of fragment.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.wallet.BankCardlist;
import com.dh.wlzn.mellavik.service.userService.BankcardlistService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BankcardActivity_ extends BankcardActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the registration inside init_ attach to it.
        // The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the service is injected, because this call triggers
        // onViewChanged and then init(), which starts loading through bankcardService.
        setContentView(R.layout.activity_addbankcard);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bankcardService = BankcardlistService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant sends the notice, so view binding runs however the layout is
        // supplied.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is not declared in BankcardActivity, so it comes from a superclass and is bound
        // here along with the class's own views.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // addButton is bound to the R.id.qued view, so its click reaches onButtonClick carrying
        // the qued id.
        addButton = ((TextView) hasViews.internalFindViewById(R.id.qued));
        {
            View view = hasViews.internalFindViewById(R.id.goBack);
            // A view missing from the layout is skipped instead of causing a failure.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BankcardActivity_.this.onButtonClick(view);
                    }

                });
            }
        }
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BankcardActivity_.this.onButtonClick(view);
                }

            });
        }
        // init() runs last, so every view bound above is already set when it uses addButton.
        init();
    }

    public static BankcardActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BankcardActivity_.IntentBuilder_(fragment);
    }

    public static BankcardActivity_.IntentBuilder_ intent(Context context) {
        return new BankcardActivity_.IntentBuilder_(context);
    }

    public static BankcardActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BankcardActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    void showUnbindResult(final String result) {
        // Posts the parent's method to the main thread with no delay, so a result from a
        // background thread can update views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BankcardActivity_.super.showUnbindResult(result);
            }

        }, 0L);
    }

    @Override
    void showCardList(final List<BankCardlist> result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BankcardActivity_.super.showCardList(result);
            }

        }, 0L);
    }

    @Override
    void unbindCard(final int itemid) {
        // Runs the parent's blocking request on the background executor with no delay. Any
        // Throwable goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BankcardActivity_.super.unbindCard(itemid);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void loadCardList() {
        // Uses the same background dispatch as unbindCard. The parent then posts its result back
        // through the showCardList override above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BankcardActivity_.super.loadCardList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public<T extends View >T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's expected type must match the real view class or a
        // ClassCastException follows at the caller.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BankcardActivity_.IntentBuilder_>
    {

        /**
         * At most one of these fragment fields is set, depending on the constructor used; when
         * both are null, the launch goes through the context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, BankcardActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BankcardActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BankcardActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, so the result goes back to
            // the fragment that asked. With neither, an Activity context starts for a result, and
            // any other context can only start the activity without one.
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
