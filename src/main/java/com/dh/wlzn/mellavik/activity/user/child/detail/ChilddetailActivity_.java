/*
 * Subclass that wires ChilddetailActivity at runtime: it injects ChildAccountservice, binds the
 * views, attaches the click handlers and runs init. It also overrides the four thread-annotated
 * methods so each runs on the right thread. loadAccountStatus and loadBalance queue the base
 * method on BackgroundExecutor. When that base method calls showOpenState or showBalance, virtual
 * dispatch reaches the overrides here, which post the base view update to the UI thread. onCreate
 * swaps in its own notifier around init_, and the later setContentView fires onViewChanged.
 * IntentBuilder_ launches the screen from a Context or from either kind of Fragment.
 */
package com.dh.wlzn.mellavik.activity.user.child.detail;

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
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountInfo;
import com.dh.wlzn.mellavik.service.userService.ChildAccountservice_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChilddetailActivity_ extends ChilddetailActivity implements HasViews, OnViewChangedListener {

    /**
     * Listeners registered on this notifier receive onViewChanged each time one of the
     * setContentView overloads runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so that init_ registers the activity on it. The old notifier
        // is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here notifies, which binds the views and calls init. childAccountService has
        // already been set by init_.
        setContentView(R.layout.activity_childaccountdetail);
    }

    @Override
    public void setContentView(int layoutResID) {
        // All three overloads notify, so any new content view rebinds every field and runs init
        // again.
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

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before any view binding, so the service is ready by the time a click or an activity
        // result can call loadAccountStatus or loadBalance.
        childAccountService = ChildAccountservice_.getInstance_(this);
    }

    public static ChilddetailActivity_.IntentBuilder_ intent(Context context) {
        return new ChilddetailActivity_.IntentBuilder_(context);
    }

    public static ChilddetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChilddetailActivity_.IntentBuilder_(fragment);
    }

    public static ChilddetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ChilddetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is read from the current layout; an id the layout lacks leaves that field
        // null, and its listener is then skipped below.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        childNameText = ((TextView) hasViews.internalFindViewById(R.id.childname));
        childPhoneText = ((TextView) hasViews.internalFindViewById(R.id.childphone));
        balanceText = ((TextView) hasViews.internalFindViewById(R.id.child_balance));
        orderListLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.childorderlist));
        billLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.childbill));
        renbaoInsuranceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.carinsurance_renbao));
        dhInsuranceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.carinsurance_dh));
        insuranceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.insurance_renbao));
        childListLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.childlist));
        recordXfLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.record_xf));
        openSwitchLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.setopen));
        openStatusText = ((TextView) hasViews.internalFindViewById(R.id.setopen_text));
        transferLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.child_Transferaccounts));
        // The back button has no field; it is looked up only so the listener can be attached.
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        if (view_goBack != null) {
            view_goBack.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChilddetailActivity_.this.onBackClick();
                }
            }
            );
        }
        // setopen goes to onOpenSwitchClick, which starts the background status query.
        if (openSwitchLayout != null) {
            openSwitchLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChilddetailActivity_.this.onOpenSwitchClick();
                }
            }
            );
        }
        // The menu rows all share onMenuClick, which tells them apart by the clicked view's id.
        // Each row must therefore keep an id that the base class's switch handles.
        if (orderListLayout!= null) {
            orderListLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChilddetailActivity_.this.onMenuClick(view);
                }
            }
            );
        }
        if (billLayout != null) {
            billLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChilddetailActivity_.this.onMenuClick(view);
                }
            }
            );
        }
        if (insuranceLayout != null) {
            insuranceLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChilddetailActivity_.this.onMenuClick(view);
                }
            }
            );
        }

        if (renbaoInsuranceLayout != null) {
            renbaoInsuranceLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChilddetailActivity_.this.onMenuClick(view);
                }
            }
            );
        }

        if (dhInsuranceLayout != null) {
            dhInsuranceLayout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChilddetailActivity_.this.onMenuClick(view);
                }
            });
        }
        if (transferLayout != null) {
            transferLayout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChilddetailActivity_.this.onMenuClick(view);
                }
            });
        }
        if (childListLayout != null) {
            childListLayout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChilddetailActivity_.this.onMenuClick(view);
                }
            });
        }
        if (recordXfLayout != null) {
            recordXfLayout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChilddetailActivity_.this.onMenuClick(view);
                }
            });
        }
        // Called last, after every field and listener is set, because init writes to the text
        // views.
        init();
    }

    /**
     * Posts the base update to the main thread with zero delay. It is reached from the background
     * task, so the status label is still written on the UI thread.
     */
    @Override
    void showOpenState(final ChildAccountInfo temp) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChilddetailActivity_.super.showOpenState(temp);
            }
        }
        , 0L);
    }

    /**
     * Queues the base loadBalance on a background thread and returns at once. The base method's
     * call to showBalance then lands in the override below.
     */
    @Override
    void loadBalance(final String userid) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ChilddetailActivity_.super.loadBalance(userid);
                } catch (Throwable e) {
                    // Any Throwable from the service call or the base method is passed to the
                    // process-wide default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Same background pattern for the status query; userid and type are final so the task can
     * capture them.
     */
    @Override
    void loadAccountStatus(final String userid, final int type) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ChilddetailActivity_.super.loadAccountStatus(userid, type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Like showOpenState, this posts the balanceText update to the main thread.
     */
    @Override
    void showBalance(final ChildAccountInfo temp) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChilddetailActivity_.super.showBalance(temp);
            }
        }
        , 0L);
    }

    /**
     * Builds the launch intent for ChilddetailActivity_ and remembers which fragment, if any,
     * should receive a result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ChilddetailActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChilddetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), ChilddetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChilddetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Unlike the other branches, this call passes no lastOptions.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            // Returned from every branch, built on the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
