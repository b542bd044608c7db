/*
 * Extends the withdrawal screen with the wiring its annotations ask for: it injects the bank-card
 * and withdrawal services, binds views and click handlers once the layout is set, and moves four
 * methods onto the right thread. During onCreate it installs its own view-change notifier so that
 * registering itself attaches to that notifier, then restores the prior one. The later
 * setContentView fires the notifier, which calls onViewChanged and then init(). Card loading and
 * withdrawal submission run their base bodies as background tasks, while showing cards and
 * handling the withdrawal result are posted to the UI thread. IntentBuilder_ builds and launches
 * intents for this screen from a context or a fragment.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.wallet.BankCardlist;
import com.dh.wlzn.mellavik.entity.wallet.Withdrawcash;
import com.dh.wlzn.mellavik.service.userService.BankcardlistService_;
import com.dh.wlzn.mellavik.service.userService.WithdrawalsService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WithdrawalsActivity_
        extends WithdrawalsActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; each setContentView overload fires it, which calls back onViewChanged
     * on this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current, because registerOnViewChangedListener
        // attaches to whichever notifier is installed; the previous one is kept so it can be put
        // back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Services are injected before super.onCreate and before any views exist, so init() can
        // use them once the layout is bound.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored and triggers onViewChanged, so the view fields are
        // only non-null from this call on.
        setContentView(R.layout.activity_withdrawals);
    }

    /**
     * Looks up each view by id, attaches click handlers only to views present in the layout, and
     * calls init() last so it sees the bound fields. It runs again on every setContentView call,
     * so init() runs again too.
     */
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        bankLogo = ((ImageView) hasViews.internalFindViewById(R.id.yl_img));
        bankNameView = ((TextView) hasViews.internalFindViewById(R.id.bankcard_text));
        bankLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.bankLayout));
        amountInput = ((EditText) hasViews.internalFindViewById(R.id.jine_text));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.tx_next));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onBackButtonClick();
                }
            });
        }
        if (bankLayout!= null) {
            bankLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onSelectBankCard();
                }
            });
        }
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onSubmitClick();
                }
            });
        }
        init();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bankcardService = BankcardlistService_.getInstance_(this);
        withdrawalsService = WithdrawalsService_.getInstance_(this);
    }

    /**
     * All three overloads notify after the framework call, so the new hierarchy is the one
     * searched by onViewChanged.
     */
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

    /**
     * Unchecked cast: a view whose type differs from what the caller expects fails with
     * ClassCastException at the assignment, and a missing id yields null.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Entry points for launching this screen; the fragment variants make a result return to that
     * fragment.
     */
    public static WithdrawalsActivity_.IntentBuilder_ intent(Context context) {
        return new WithdrawalsActivity_.IntentBuilder_(context);
    }

    public static WithdrawalsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WithdrawalsActivity_.IntentBuilder_(fragment);
    }

    public static WithdrawalsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WithdrawalsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    void submitWithdrawal(final Withdrawcash withdrawCash) {
        // Returns at once; the base body runs later on a background thread with the same argument.
        BackgroundExecutor.execute(new WithdrawalsActivity_.SubmitWithdrawal_task(withdrawCash));
    }

    @Override
    void onWithdrawResult(final String withdrawResult, final Withdrawcash withdrawCash) {
        // Posted to the main thread with no delay so the base body can update views; the calling
        // thread does not wait for it.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                WithdrawalsActivity_.super.onWithdrawResult(withdrawResult, withdrawCash);
            }
        }
        , 0);
    }

    @Override
    void showBankCard(final List<BankCardlist> data) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                WithdrawalsActivity_.super.showBankCard(data);
            }
        }
        , 0);
    }

    @Override
    void loadBankcards() {
        // Queued like submitWithdrawal; the base body runs off the main thread.
        BackgroundExecutor.execute(new WithdrawalsActivity_.LoadBankcards_task());
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<WithdrawalsActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on the constructor used; both
         * stay null for the Context constructor.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, WithdrawalsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WithdrawalsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WithdrawalsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_
                            .startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat
                                .startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context
                                .startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain follow-up calls on the launching context.
            return new PostActivityStarter(context);
        }

    }

    /**
     * Runs the base loadBankcards on a background thread.
     */
    private class LoadBankcards_task
            extends BackgroundExecutor.Task
    {

        private LoadBankcards_task() {
            super("", 0, "");
        }

        public void execute() {
            try {
                WithdrawalsActivity_.super.loadBankcards();
            } catch (Throwable e) {
                // Any Throwable from the base body is handed to the default uncaught-exception
                // handler together with the worker thread, so it is reported like an uncaught
                // exception on any other thread.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

    }

    private class SubmitWithdrawal_task
            extends BackgroundExecutor.Task
    {

        /**
         * Holds the argument captured when the task was queued, so the background run uses the
         * value passed at that moment.
         */
        private Withdrawcash withdrawCash;

        private SubmitWithdrawal_task(Withdrawcash withdrawCash) {
            super("", 0, "");
            this.withdrawCash = withdrawCash;
        }

        public void execute() {
            try {
                WithdrawalsActivity_.super.submitWithdrawal(withdrawCash);
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

    }

}
