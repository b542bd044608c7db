/*
 * Subclass that binds InvoiceSuccessActivity to its layout, hooks up its two buttons, runs init
 * and offers launch builders. onCreate registers this activity with its own notifier while the
 * parent onCreate runs, restores the previous notifier, then sets the layout. Setting the layout
 * fires the notifier, which leads to onViewChanged. onViewChanged binds the title, attaches
 * listeners and finally calls init, so init always sees bound views. IntentBuilder_ decides which
 * object starts the activity for a result.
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

public final class InvoiceSuccessActivity_
    extends InvoiceSuccessActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance, which the static swap in onCreate makes the current one
     * while init_ registers the listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens while this notifier is installed, and the previous notifier is
        // restored once the parent onCreate returns, so only this activity is attached to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent onCreate, so binding and init come after the parent's
        // setup.
        setContentView(R.layout.invoice_submitsuccess);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after replacing the content, so any later setContentView rebinds
        // the title and runs init again.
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
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        View view_goback = hasViews.internalFindViewById(R.id.goBack);
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        {
            // Buttons missing from the layout simply get no handler.
            if (view_goback!= null) {
                view_goback.setOnClickListener(new InvoiceSuccessActivity_.OnClickListener(this, R.id.goBack));
            }
        }
        {
            if (view_submit!= null) {
                view_submit.setOnClickListener(new InvoiceSuccessActivity_.OnClickListener(this, R.id.submit));
            }
        }
        // init runs only after binding, which lets setTitle act on the freshly bound title view.
        init();
    }

    public static InvoiceSuccessActivity_ .IntentBuilder_ intent(Context context) {
        return new InvoiceSuccessActivity_ .IntentBuilder_(context);
    }

    public static InvoiceSuccessActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InvoiceSuccessActivity_ .IntentBuilder_(supportFragment);
    }

    public static InvoiceSuccessActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new InvoiceSuccessActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast that trusts the caller's target type, so a wrong type fails with
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private static class OnClickListener
        implements View.OnClickListener
    {

        private final InvoiceSuccessActivity_ target;
        private final int id;

        public OnClickListener(InvoiceSuccessActivity_ target, int id) {
            this.target = target;
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            // The stored id selects the handler when a button is clicked.
            switch (id) {
                case R.id.goBack:
                    target.onBack();
                    break;
                case R.id.submit:
                    // The submit button deliberately routes to onBack too, so both buttons just
                    // leave the screen.
                    target.onBack();
                    break;
            }
        }

    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InvoiceSuccessActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InvoiceSuccessActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Context comes from the fragment's host activity, which is null before the fragment
            // is attached.
            super(fragment.getActivity(), InvoiceSuccessActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InvoiceSuccessActivity_.class);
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
