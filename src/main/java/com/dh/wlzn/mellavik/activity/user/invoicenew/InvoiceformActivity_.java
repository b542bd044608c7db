/*
 * Subclass that binds InvoiceformActivity to its layout, attaches handlers for back, electronic
 * and paper buttons, runs init and provides launch builders. onCreate registers this activity with
 * its own notifier while the parent onCreate runs, restores the prior notifier, then sets the
 * layout. Setting the layout fires the notifier, which calls onViewChanged. onViewChanged assigns
 * the title and listeners before init, and init needs the fragment container and title already in
 * place.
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

public final class InvoiceformActivity_
    extends InvoiceformActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance and installed only around the parent onCreate by the swap
     * below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, init_ registers the activity with it. Restoring the
        // previous one afterwards keeps later registrations elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers binding and init, so they run after the parent onCreate
        // completes.
        setContentView(R.layout.invoice_newmain);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification follows every content replacement, so a second setContentView would rebind
        // and call init again, and init's setSelect would then show, rather than add, fragments
        // already cached.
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
        // title is the static field of InvoiceformActivity, so this assignment replaces the view
        // every instance sees.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        View view_goback = hasViews.internalFindViewById(R.id.goBack);
        View view_Electronic_invoice = hasViews.internalFindViewById(R.id.Electronic_invoice);
        View view_Paper_invoice = hasViews.internalFindViewById(R.id.Paper_invoice);
        {
            if (view_goback!= null) {
                view_goback.setOnClickListener(new InvoiceformActivity_.OnClickListener(this, R.id.goBack));
            }
        }
        {
            // The electronic button gets a handler only if the layout contains it, and that
            // handler only shows the under-development toast.
            if (view_Electronic_invoice!= null) {
                view_Electronic_invoice.setOnClickListener(new InvoiceformActivity_.OnClickListener(this, R.id.Electronic_invoice));
            }
        }
        {
            if (view_Paper_invoice!= null) {
                view_Paper_invoice.setOnClickListener(new InvoiceformActivity_.OnClickListener(this, R.id.Paper_invoice));
            }
        }
        // init needs the bound title and the fragment container, so it runs only after the views
        // are in place.
        init();
    }

    /**
     * Builder entry points. Starting through a fragment delivers the result to that fragment
     * instead of to the host activity.
     */
    public static InvoiceformActivity_ .IntentBuilder_ intent(Context context) {
        return new InvoiceformActivity_ .IntentBuilder_(context);
    }

    public static InvoiceformActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InvoiceformActivity_ .IntentBuilder_(supportFragment);
    }

    public static InvoiceformActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new InvoiceformActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast chosen by the caller's target type, so a mismatched view type fails with
        // ClassCastException on assignment.
        return ((T) findViewById(id));
    }

    private static class OnClickListener
        implements View.OnClickListener
    {

        private final InvoiceformActivity_ target;
        private final int id;

        public OnClickListener(InvoiceformActivity_ target, int id) {
            this.target = target;
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            // Dispatches on the id captured when the listener was created, and each of the three
            // buttons maps to one handler.
            switch (id) {
                case R.id.goBack:
                    target.onBack();
                    break;
                case R.id.Electronic_invoice:
                    target.onUnderDevelopment();
                    break;
                case R.id.Paper_invoice:
                    target.onPaperClick();
                    break;
            }
        }

    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InvoiceformActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InvoiceformActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as context, which is null when the fragment is not
            // attached.
            super(fragment.getActivity(), InvoiceformActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InvoiceformActivity_.class);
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
