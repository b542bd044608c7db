/*
 * Generated subclass that binds SelectOilcardActivity's views and back button, injects its
 * Invoiceservice, and turns fetchOilCards and showOilCards into thread hops. Creation follows the
 * same order as the other activity: register with a private notifier, run super.onCreate, then
 * setContentView. That last call fires onViewChanged, which ends in init and so in loadOilCards.
 * fetchOilCards queues the service call on BackgroundExecutor, and the inherited body's call to
 * showOilCards is dispatched to this override, which posts the display work to the UI thread.
 */
package com.dh.wlzn.mellavik.activity.user.oilcard;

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
import com.dh.wlzn.mellavik.entity.page.CommonBasepage;
import com.dh.wlzn.mellavik.entity.user.OilCardInfo;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 *选择油卡
 */
@SuppressWarnings("ALL")
public final class SelectOilcardActivity_
    extends SelectOilcardActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Fired by each setContentView overload; holds only this activity, registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so the registration in init_ goes into it; the
        // previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call leads to onViewChanged, then init, then loadOilCards, so the fragment lookup
        // and first fetch happen only after inflation.
        setContentView(R.layout.activity_myoilcard);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is injected before super.onCreate and setContentView, so it is set by the
        // time init triggers the first fetch.
        invoiceService = Invoiceservice_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // The tab and indicator fields are bound here but not used in the shown code; ids differ
        // from field names, for example unfinishedTab is order_unfinished.
        unfinishedTab = ((TextView) hasViews.internalFindViewById(R.id.order_unfinished));
        finishedTab = ((TextView) hasViews.internalFindViewById(R.id.order_finished));
        unfinishedIndicator = hasViews.internalFindViewById(R.id.v_unfinished);
        finishedIndicator = hasViews.internalFindViewById(R.id.v_finished);
        // init calls setVisibility on this view without a null check, so the layout has to contain
        // order_lin.
        orderListLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.order_lin));
        View view_back = hasViews.internalFindViewById(R.id.goBack);
        // The back listener is attached only if goBack exists in the layout.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackClick();
                }

            });
        }
        // init runs last, after all fields are assigned.
        init();
    }

    public static SelectOilcardActivity_.IntentBuilder_ intent(Context context) {
        return new SelectOilcardActivity_.IntentBuilder_(context);
    }

    public static SelectOilcardActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SelectOilcardActivity_.IntentBuilder_(fragment);
    }

    public static SelectOilcardActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SelectOilcardActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    void showOilCards(final List<OilCardInfo> cards) {
        // Queues the real display work on the main thread with no delay, so it may run after this
        // method returns even when called from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Qualified super call runs the original body; a plain call would come back into
                // this override and post again forever.
                SelectOilcardActivity_.super.showOilCards(cards);
            }
        }, 0L);
    }

    @Override
    void fetchOilCards(final CommonBasepage page) {
        // The empty id and serial strings put no grouping or ordering on the task, and 0L means no
        // delay. Two fetches started close together may therefore finish in either order.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The inherited body calls showOilCards, which dispatches to the override
                    // above and so goes back to the UI thread.
                    SelectOilcardActivity_.super.fetchOilCards(page);
                } catch (Throwable e) {
                    // Any Throwable from the service call or its dispatch goes to the default
                    // uncaught-exception handler instead of silently ending the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for Intents that start this activity. When it is created from a fragment,
     * startForResult sends the result to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectOilcardActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectOilcardActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelectOilcardActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's activity becomes the context used to build the Intent.
            super(fragment.getActivity(), SelectOilcardActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an Activity context.
            // Any other context gets a plain startActivity, so requestCode is ignored and no
            // result, such as the selected card, comes back.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
