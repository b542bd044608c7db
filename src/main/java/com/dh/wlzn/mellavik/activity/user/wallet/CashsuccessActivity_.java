/*
 * Subclass of CashsuccessActivity that sets its layout, finds its views and click targets, calls
 * init, and offers builders for starting it. onCreate registers this activity with a notifier and
 * then sets the layout. Every setContentView variant fires that notifier, so onViewChanged binds
 * the fields and listeners before init reads the extras. IntentBuilder_ starts the screen from a
 * context, a framework fragment or a support fragment.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CashsuccessActivity_
    extends CashsuccessActivity
    implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only while super.onCreate runs; init_ registers the activity
        // with it, and the earlier notifier is put back before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what triggers onViewChanged, and through it
        // init.
        setContentView(R.layout.activity_tx_toexamine);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any new content view rebinds the fields and runs init again.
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
     * The three factories differ only in the source the builder later starts the screen from.
     */
    public static CashsuccessActivity_.IntentBuilder_ intent(Context context) {
        return new CashsuccessActivity_.IntentBuilder_(context);
    }

    public static CashsuccessActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CashsuccessActivity_.IntentBuilder_(fragment);
    }

    public static CashsuccessActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CashsuccessActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById, which returns null when the current layout lacks the id.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the inherited title field together with this class's views, before init uses them.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        bankcardText = ((TextView) hasViews.internalFindViewById(R.id.txs_bankcard_text));
        moneyText = ((TextView) hasViews.internalFindViewById(R.id.tx_money));
        {
            View view = hasViews.internalFindViewById(R.id.goBack);
            // A layout without goBack or finished simply gets no handler for it.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashsuccessActivity_.this.onBackClick();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.finished);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashsuccessActivity_.this.onFinishClick();
                    }

                });
            }
        }
        // init runs last, once every field and listener is in place.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CashsuccessActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CashsuccessActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() is read at once, so the fragment must be attached when the
            // builder is made.
            super(fragment.getActivity(), CashsuccessActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CashsuccessActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the most specific source: support fragment, then framework fragment,
            // then an Activity context, so the result returns to whoever asked. The support
            // fragment call passes no options, and a context that is not an Activity can only
            // start the screen without a result.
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
