/*
 * Binds WritecardActivity's views and click handlers and offers an intent builder for starting it.
 * onCreate installs its own OnViewChangedNotifier while the superclass onCreate runs, so init_
 * registers this object as a listener. It then restores the previous notifier and sets the layout.
 * The setContentView overrides call notifyViewChanged, which reaches onViewChanged; there, fields
 * are looked up by id, clicks are routed to the annotated methods, and init() runs last against
 * the bound views.
 */
package com.dh.wlzn.mellavik.activity.user.wallet.bankcard;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WritecardActivity_
    extends WritecardActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each setContentView override fires this notifier, so every such call binds the views again
     * and reruns init().
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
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
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only registrations made in
        // this span go to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.addbankcard_stepone);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is inherited from the superclass and is bound here together with this class's own
        // views.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        cardNumberEdit = ((EditText) hasViews.internalFindViewById(R.id.bank_cardid));
        ownerNameEdit = ((EditText) hasViews.internalFindViewById(R.id.bank_username));
        bankTypeText = ((TextView) hasViews.internalFindViewById(R.id.bankcard_type));
        phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.bank_phone));
        bankTypeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.bankcard_typelayout));
        phoneLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.bank_phonelayout));
        agreementText = ((TextView) hasViews.internalFindViewById(R.id.read));
        View view_cardname_info = hasViews.internalFindViewById(R.id.cardname_info);
        View view_bank_next = hasViews.internalFindViewById(R.id.bank_next);
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // Each handler is attached only if its view exists in the layout, so a missing id leaves
        // that action unwired instead of throwing.
        if (bankTypeLayout!= null) {
            bankTypeLayout.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WritecardActivity_.this.openCardTypeSelector();
                }

            });
        }
        if (view_cardname_info!= null) {
            view_cardname_info.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WritecardActivity_.this.showBindNotice();
                }

            });
        }
        if (view_bank_next!= null) {
            view_bank_next.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WritecardActivity_.this.submitBankCard();
                }

            });
        }
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WritecardActivity_.this.onBackClicked();
                }

            });
        }
        // Runs last because init() uses cardNumberEdit, phoneEdit and the row layouts assigned
        // above.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns; a mismatched view type throws
        // ClassCastException at that assignment.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WritecardActivity_.IntentBuilder_>
    {

        /**
         * At most one of these fragment fields is set, by the matching constructor, and it decides
         * where startForResult sends the request.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, WritecardActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WritecardActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WritecardActivity_.class);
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
