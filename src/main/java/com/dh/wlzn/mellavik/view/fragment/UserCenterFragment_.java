/*
 * Extends UserCenterFragment with view binding, click wiring, service setup and threading.
 * onCreate registers the fragment with its own notifier and sets invoiceService. onCreateView
 * inflates R.layout.activity_usercenter when the parent returns no view. onViewCreated triggers
 * onViewChanged, which finds each view field by id, attaches the click handlers, and calls
 * initViews last. The fetch and login methods run the parent's versions on a background thread,
 * and showOilCard, showInvoice and handleWalletInfo run theirs on the UI thread.
 */
package com.dh.wlzn.mellavik.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.OilcardNewInfo;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoicelist;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;
import com.dh.wlzn.mellavik.view.roundImageView.RoundedImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * HasViews lets the notifier look up views through internalFindViewById, and OnViewChangedListener
 * receives the call once the view exists.
 */
public final class UserCenterFragment_
    extends UserCenterFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * This instance's own notifier; listeners registered while onCreate runs are collected here,
     * not in whichever notifier was current before.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The root view from onCreateView. It is null before that and again after onDestroyView.
     */
    private View contentView_;

    /**
     * Entry point for creating the fragment with arguments; build() returns an instance of this
     * subclass.
     */
    public static UserCenterFragment_.FragmentBuilder_ builder() {
        return new UserCenterFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current notifier and returns the
        // previous one, so the registration in init_ lands here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so invoiceService and the registration are in place by
        // the time the parent's onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back, so only the calls made inside this window were
        // redirected.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView return null, so onViewChanged would
        // leave the fields null and attach no listeners.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's own view takes precedence; the layout below is inflated only when the
        // parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Not attached to container, since the fragment's view is added by the framework.
            contentView_ = inflater.inflate(R.layout.activity_usercenter, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent's teardown runs first, while the fields still point at the old views.
        super.onDestroyView();
        // Every view field is cleared, so the fragment holds none of the destroyed view tree.
        // onViewChanged fills them again when a new view is created.
        contentView_ = null;
        balanceText = null;
        guaranteeText = null;
        avatarImage = null;
        trueNameText = null;
        roleText = null;
        classesText = null;
        ratingBar = null;
        vipIcon = null;
        authIcon = null;
        statusIcon = null;
        ratingText = null;
        nameLabel = null;
        orderCountText = null;
        guaranteeLabel = null;
        invoiceCountText = null;
        orderTabButton = null;
        paymentTabButton = null;
        receiveTabButton = null;
        wholeOrderRadio = null;
        rechargeLayout = null;
        payLayout = null;
        invoiceLayout = null;
        enterpriseOrderLayout = null;
        carDriverLayout = null;
        enterpriseWalletLayout = null;
        enterpriseEvaluateLayout = null;
        recruitLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that is current at this point, which onCreate has just set
        // to onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // invoiceService comes from Invoiceservice_.getInstance_ with the host activity, and is
        // set before the parent's onCreate runs.
        invoiceService = Invoiceservice_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on the registered listener, this fragment, and passes this as the
        // HasViews, so the lookups go through contentView_. super runs first, so the parent's
        // onViewCreated code runs before the fields below are set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is found by id in contentView_. An id missing from the layout leaves the
        // field null, and a view of a different class fails with a ClassCastException at that
        // cast.
        balanceText = ((TextView) hasViews.internalFindViewById(R.id.balanceText));
        guaranteeText = ((TextView) hasViews.internalFindViewById(R.id.guaranteeText));
        avatarImage = ((RoundedImageView) hasViews.internalFindViewById(R.id.avatarImage));
        trueNameText = ((TextView) hasViews.internalFindViewById(R.id.trueNameText));
        roleText = ((TextView) hasViews.internalFindViewById(R.id.roleText));
        classesText = ((TextView) hasViews.internalFindViewById(R.id.classesText));
        ratingBar = ((RatingBar) hasViews.internalFindViewById(R.id.ratingBar));
        vipIcon = ((ImageView) hasViews.internalFindViewById(R.id.vipIcon));
        authIcon = ((ImageView) hasViews.internalFindViewById(R.id.authIcon));
        statusIcon = ((ImageView) hasViews.internalFindViewById(R.id.statusIcon));
        ratingText = ((TextView) hasViews.internalFindViewById(R.id.ratingText));
        nameLabel = ((TextView) hasViews.internalFindViewById(R.id.nameLabel));
        orderCountText = ((TextView) hasViews.internalFindViewById(R.id.orderCountText));
        guaranteeLabel = ((TextView) hasViews.internalFindViewById(R.id.guaranteeLabel));
        invoiceCountText = ((TextView) hasViews.internalFindViewById(R.id.invoiceCountText));
        orderTabButton = ((RadioButton) hasViews.internalFindViewById(R.id.orderTabButton));
        paymentTabButton = ((RadioButton) hasViews.internalFindViewById(R.id.paymentTabButton));
        receiveTabButton = ((RadioButton) hasViews.internalFindViewById(R.id.receiveTabButton));
        wholeOrderRadio = ((RadioButton) hasViews.internalFindViewById(R.id.wholeOrderRadio));
        rechargeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.rechargeLayout));
        payLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.payLayout));
        invoiceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.invoiceLayout));
        enterpriseOrderLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.enterpriseOrderLayout));
        carDriverLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.carDriverLayout));
        enterpriseWalletLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.enterpriseWalletLayout));
        enterpriseEvaluateLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.enterpriseEvaluateLayout));
        recruitLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.recruitLayout));
        {
            // Each block attaches a listener only when its id exists, so a layout without some of
            // these views still binds the rest.
            View view = hasViews.internalFindViewById(R.id.dhstar_layout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onStarClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.insurance_box);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onInsuranceClick();
                    }

                }
                );
            }
        }
        {
            // avatarImage is also kept in a field above; this block adds its click handler to the
            // same view.
            View view = hasViews.internalFindViewById(R.id.avatarImage);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onAvatarClick();
                    }

                }
                );
            }
        }
        {
            // wholeOrderRadio is likewise stored in a field and also gets its own click handler.
            View view = hasViews.internalFindViewById(R.id.wholeOrderRadio);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onWholeOrderClick();
                    }

                }
                );
            }
        }
        {
            // This and every following entry share onMenuClick, which receives the clicked view
            // and so can tell the entries apart by its id.
            View view = hasViews.internalFindViewById(R.id.myextension);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.raddress_manager);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rb_complete);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tab_wodefabu);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tab_pingjia);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tab_jifeng);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tab_recharge);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tab_receive);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tab_payment);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tab_daitihuo);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.mycar);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.mydriver);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.mywallet);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.invoice_manager);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.user_renzheng);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.myOilcard);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.statisticalchart);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setting);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.helpf);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.childaccount_manager);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.menu_extra);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserCenterFragment_.this.onMenuClick(view);
                    }

                }
                );
            }
        }
        // Called only after every field and click handler above is set, so initViews can use any
        // of them.
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent sees every result first, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only results for request code 1002 are handled here, by handleLoginResult; all
            // others are ignored.
            case 1002:
                handleLoginResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    void showOilCard(final OilcardNewInfo oilcard) {
        // Posts the parent's showOilCard to the UI thread with no delay and an empty id, so this
        // method may be called from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // UserCenterFragment_.super names the parent's implementation; calling showOilCard
                // on this would come back through this override.
                UserCenterFragment_.super.showOilCard(oilcard);
            }

        }
        , 0L);
    }

    @Override
    void showInvoice(final Invoicelist invoicelist) {
        // Same pattern: the parent's showInvoice runs on the UI thread whatever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserCenterFragment_.super.showInvoice(invoicelist);
            }

        }
        , 0L);
    }

    @Override
    void handleWalletInfo(final String data) {
        // The wallet data is likewise handed to the parent's handleWalletInfo on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserCenterFragment_.super.handleWalletInfo(data);
            }

        }
        , 0L);
    }

    @Override
    void fetchOilCardInfo() {
        // Queues the parent's fetchOilCardInfo on BackgroundExecutor and returns at once, so the
        // caller does not wait for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Any Throwable is passed to the default uncaught exception handler, so a
                    // failure goes down the same path as an uncaught exception on this thread.
                    UserCenterFragment_.super.fetchOilCardInfo();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void fetchInvoiceList() {
        // Same pattern: the parent's fetchInvoiceList runs on a background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    UserCenterFragment_.super.fetchInvoiceList();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void loginUser(final User user) {
        // The parent's loginUser runs on a background thread with the user captured as a final
        // local; its exceptions are handled as in the fetch methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    UserCenterFragment_.super.loginUser(user);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Collects arguments in the inherited args bundle; build() returns the fragment typed as
     * UserCenterFragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<UserCenterFragment_.FragmentBuilder_, UserCenterFragment>
    {

        @Override
        public UserCenterFragment build() {
            // The subclass is created, not the parent, so the view binding and threading above
            // apply to the new fragment.
            UserCenterFragment_ fragment_ = new UserCenterFragment_();
            // The collected arguments reach the fragment through setArguments, before it is
            // attached.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
