/*
 * Backs the insurance main screen: it binds the screen's views to the parent class's fields, wires
 * their clicks to the parent's handlers, and moves login work off and back onto the UI thread. The
 * layout is set at the end of onCreate, and a view-changed notifier then calls onViewChanged.
 * onViewChanged looks up every view, attaches listeners, and only then calls init(). So init() and
 * the click handlers can use the bound fields, but nothing in super.onCreate can. IntentBuilder_
 * builds the Intent that opens this screen from a Context, a platform Fragment or a support
 * Fragment, and picks the start call from whichever one it holds.
 */
package com.dh.wlzn.mellavik.activity.newInsurance;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.view.roundImageView.RoundedImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InsuranceMainActivity_
    extends InsuranceMainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance. init_ adds this activity as its listener while it is the current
     * notifier, and each setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InsuranceMainActivity_() {
        super();
    }

    private void init_(Bundle savedInstanceState) {
        // The static call registers with whichever notifier is current, so it relies on onCreate
        // having swapped in onViewChangedNotifier_ just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * One factory for each kind of launcher, so callers never build the Intent by hand.
     */
    public static InsuranceMainActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new InsuranceMainActivity_ .IntentBuilder_(fragment);
    }

    public static InsuranceMainActivity_ .IntentBuilder_ intent(Context context) {
        return new InsuranceMainActivity_ .IntentBuilder_(context);
    }

    public static InsuranceMainActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new InsuranceMainActivity_ .IntentBuilder_(fragment);
    }

    /**
     * Queues the parent's login body on a background thread with zero delay and returns at once,
     * so callers must not expect it to have finished when this returns.
     */
    @Override
    void loginInBackground(final User user) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    InsuranceMainActivity_.super.loginInBackground(user);
                } catch (Throwable e) {
                    // Any Throwable from the login body goes to the default uncaught-exception
                    // handler instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Posts the parent's handler to the UI thread with zero delay, so it may touch views even when
     * called from the background login task.
     */
    @Override
    void handleLoginResult(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InsuranceMainActivity_.super.handleLoginResult(result);
            }

        }
        , 0L);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a caller that assigns the result to the wrong view type gets a
        // ClassCastException at that assignment.
        return ((T)findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped for this instance's one and restored after
        // super.onCreate, so the registration in init_ lands on this activity's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so the view fields are still null throughout the parent's
        // onCreate and are filled in by the onViewChanged this call triggers.
        setContentView(R.layout.activity_insurancenewmain);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification has to come after inflation so the lookups in onViewChanged find the
        // new views. The other two overloads follow the same order.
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
        // A view whose id is missing from the current layout leaves its field null, which is why
        // each listener below is guarded.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        welcomeText = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        balanceText = ((TextView) hasViews.internalFindViewById(R.id.tv_balance));
        backSecureButton = ((Button) hasViews.internalFindViewById(R.id.btn_recharge));
        goodsInsuranceButton = ((Button) hasViews.internalFindViewById(R.id.btnAirline));
        goodsInsuranceRecordButton = ((Button) hasViews.internalFindViewById(R.id.btnWaterway));
        recordButton = ((Button) hasViews.internalFindViewById(R.id.btnRail));
        avatarImage = ((RoundedImageView) hasViews.internalFindViewById(R.id.img_head));
        truckSecureLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.carinsurance_ly));
        goodsInsuranceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llGhx));
        cargoSecureLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llGsx));
        cargoRecordLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llGtx));
        truckRecordLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llGzx));
        patrolLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llYwx));
        // These views are kept only in locals because they are used just to attach click
        // listeners.
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        View view_btnGoodsInsurance = hasViews.internalFindViewById(R.id.btn_goodsInsurance);
        View view_btnGoodsInsuranceRecord = hasViews.internalFindViewById(R.id.btn_goodsInsuranceRecord);
        View view_btnTruckSecure = hasViews.internalFindViewById(R.id.btn_truckSecure);
        View view_btnRecort = hasViews.internalFindViewById(R.id.btn_record);
        View view_btnBackSecure = hasViews.internalFindViewById(R.id.btn_backSecure);
        View view_btnAirRecord = hasViews.internalFindViewById(R.id.btn_cargoRecord);
        View view_btnWaterRecord = hasViews.internalFindViewById(R.id.btn_truckRecord);
        View view_btnRailRecord = hasViews.internalFindViewById(R.id.btn_patrolRecord);
        // If the view is missing, no listener is attached and no error is raised.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceMainActivity_.this.onBackClick();
                }

            }
            );
        }
        // This and the next four buttons share onButtonClick and pass the clicked view, so the
        // handler can tell them apart by view.
        if (view_btnGoodsInsurance!= null) {
            view_btnGoodsInsurance.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceMainActivity_.this.onButtonClick(view);
                }

            }
            );
        }
        if (view_btnGoodsInsuranceRecord!= null) {
            view_btnGoodsInsuranceRecord.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceMainActivity_.this.onButtonClick(view);
                }

            }
            );
        }
        if (view_btnTruckSecure!= null) {
            view_btnTruckSecure.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceMainActivity_.this.onButtonClick(view);
                }

            }
            );
        }
        if (view_btnRecort!= null) {
            view_btnRecort.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceMainActivity_.this.onButtonClick(view);
                }

            }
            );
        }
        if (view_btnBackSecure!= null) {
            view_btnBackSecure.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceMainActivity_.this.onButtonClick(view);
                }

            }
            );
        }
        // From here on, each bound button field and each record view calls its own dedicated
        // handler with the clicked view.
        if (backSecureButton!= null) {
            backSecureButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceMainActivity_.this.onSelectPayWayClick(view);
                }

            }
            );
        }
        if (goodsInsuranceButton!= null) {
            goodsInsuranceButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceMainActivity_.this.onCargoInsuranceClick(view);
                }

            }
            );
        }
        if (goodsInsuranceRecordButton!= null) {
            goodsInsuranceRecordButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceMainActivity_.this.onTruckInsuranceClick(view);
                }

            }
            );
        }
        if (recordButton!= null) {
            recordButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceMainActivity_.this.onPatrolInsuranceClick(view);
                }

            }
            );
        }
        if (view_btnAirRecord!= null) {
            view_btnAirRecord.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceMainActivity_.this.onCargoRecordClick(view);
                }

            }
            );
        }
        if (view_btnWaterRecord!= null) {
            view_btnWaterRecord.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceMainActivity_.this.onTruckRecordClick(view);
                }

            }
            );
        }
        if (view_btnRailRecord!= null) {
            view_btnRailRecord.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InsuranceMainActivity_.this.onPatrolRecordClick(view);
                }

            }
            );
        }
        // Called last, once every field is bound and every listener is in place, so init() can
        // rely on them whenever their ids exist in the layout.
        init();
    }

    /**
     * Holds at most one fragment, set by the constructor that was used. That choice decides which
     * start call startForResult makes.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<InsuranceMainActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InsuranceMainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment needs to be
            // attached when the builder is created.
            super(fragment.getActivity(), InsuranceMainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InsuranceMainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context,
            // then any other context. The support-fragment call passes no options bundle.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can receive a result, so only then is the request code
                    // used.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context just starts the screen: the request code is
                        // dropped and no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned in every branch and wraps the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
