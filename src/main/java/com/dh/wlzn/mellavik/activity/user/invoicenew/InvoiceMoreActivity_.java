/*
 * Subclass that wires InvoiceMoreActivity to its layout by finding the views, attaching click
 * handlers and running init, and that offers builders for starting the screen. onCreate installs
 * this instance's notifier and registers the activity as its listener, calls the parent onCreate,
 * restores the earlier notifier and only then sets the layout. Every setContentView overload fires
 * the notifier, which calls onViewChanged. onViewChanged assigns the view fields before calling
 * init, because init writes into them. IntentBuilder_ decides whether a support fragment, a
 * platform fragment or the context launches the screen.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InvoiceMoreActivity_
    extends InvoiceMoreActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. The replaceNotifier swap in onCreate makes it the one that
     * registerOnViewChangedListener attaches this activity to.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that init_ registers with it. The previous notifier
        // is put back after the parent onCreate, so registrations made later do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so onViewChanged, and through it init, run only after the parent
        // onCreate has finished.
        setContentView(R.layout.invoice_moreinfo);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the view tree is replaced, so any later setContentView
        // rebinds every field and runs init again.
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
        // Field names differ from the layout ids: taxNo binds to R.id.code, taxAddress to
        // invoice_address, taxPhone to registerphone, taxBankName to registerbank and taxBankCard
        // to bankcard. If an id is absent from the layout, the field stays null, and onSubmit
        // always reads these fields.
        remark = ((EditText) hasViews.internalFindViewById(R.id.remark));
        taxNo = ((EditText) hasViews.internalFindViewById(R.id.code));
        taxAddress = ((EditText) hasViews.internalFindViewById(R.id.invoice_address));
        taxPhone = ((EditText) hasViews.internalFindViewById(R.id.registerphone));
        taxBankName = ((EditText) hasViews.internalFindViewById(R.id.registerbank));
        taxBankCard = ((EditText) hasViews.internalFindViewById(R.id.bankcard));
        View view_goback = hasViews.internalFindViewById(R.id.goBack);
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        {
            // A click handler is attached only when the layout contains that button.
            if (view_goback!= null) {
                view_goback.setOnClickListener(new InvoiceMoreActivity_.OnClickListener(this, R.id.goBack));
            }
        }
        {
            if (view_submit!= null) {
                view_submit.setOnClickListener(new InvoiceMoreActivity_.OnClickListener(this, R.id.submit));
            }
        }
        // init runs after the binding above, so its setText calls reach views that are already
        // bound.
        init();
    }

    /**
     * Static entry points that return a builder. The fragment variants launch through the
     * fragment, so the result is delivered to that fragment.
     */
    public static InvoiceMoreActivity_ .IntentBuilder_ intent(Context context) {
        return new InvoiceMoreActivity_ .IntentBuilder_(context);
    }

    public static InvoiceMoreActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InvoiceMoreActivity_ .IntentBuilder_(supportFragment);
    }

    public static InvoiceMoreActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new InvoiceMoreActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides the view type, and a mismatch throws
        // ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    /**
     * One listener class serves both buttons, and the stored id picks which method runs on click.
     */
    private static class OnClickListener
        implements View.OnClickListener
    {

        private final InvoiceMoreActivity_ target;
        private final int id;

        public OnClickListener(InvoiceMoreActivity_ target, int id) {
            this.target = target;
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            switch (id) {
                case R.id.goBack:
                    target.onBack();
                    break;
                case R.id.submit:
                    target.onSubmit();
                    break;
            }
        }

    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InvoiceMoreActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InvoiceMoreActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, which is null if the fragment is
            // not attached yet.
            super(fragment.getActivity(), InvoiceMoreActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InvoiceMoreActivity_.class);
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
