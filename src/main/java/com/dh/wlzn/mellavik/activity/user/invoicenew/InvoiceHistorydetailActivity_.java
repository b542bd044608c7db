/*
 * Subclass of InvoiceHistorydetailActivity that supplies the view wiring its annotations call for,
 * plus a builder for the intent that opens it. onCreate makes this instance's notifier current
 * while registration runs, then calls the parent onCreate, then sets the invoicehistory_detail
 * layout. Every setContentView overload then fires onViewChanged, which looks up the eight text
 * views, attaches the back-button handler and finally calls init(). The static intent methods
 * return an IntentBuilder_ tied to a context, a framework fragment or a support fragment.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew;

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

public final class InvoiceHistorydetailActivity_
    extends InvoiceHistorydetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. onCreate makes it the current one while init_ runs, so the
     * registration there attaches this activity as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the notifier that was current before, so it can be put back once the parent
        // onCreate is done and other activities' wiring is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the view fields are filled and init() runs only after the
        // parent onCreate has finished.
        setContentView(R.layout.invoicehistory_detail);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set, so onViewChanged sees the new view
        // tree; replacing the content binds the fields again.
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
        // Each field is assigned directly from the lookup, so an id absent from the layout leaves
        // that field null without an error here.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        orderIdText = ((TextView) hasViews.internalFindViewById(R.id.invoiceid));
        stateText = ((TextView) hasViews.internalFindViewById(R.id.order_state));
        contractText = ((TextView) hasViews.internalFindViewById(R.id.orderid));
        timeText = ((TextView) hasViews.internalFindViewById(R.id.invoice_time));
        contentText = ((TextView) hasViews.internalFindViewById(R.id.invoice_content));
        priceText = ((TextView) hasViews.internalFindViewById(R.id.price1));
        amountText = ((TextView) hasViews.internalFindViewById(R.id.price3));
        {
            // If the layout has no goBack view, no click handler is attached.
            View view = hasViews.internalFindViewById(R.id.goBack);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InvoiceHistorydetailActivity_.this.onGoBackClicked();
                    }

                }
                );
            }
        }
        // init() is called last so it can rely on every field above being set.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InvoiceHistorydetailActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, InvoiceHistorydetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InvoiceHistorydetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InvoiceHistorydetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The start goes through the most specific source: support fragment first, then
            // framework fragment, then an Activity context. A context that is not an Activity can
            // only start the activity, so no result comes back.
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
