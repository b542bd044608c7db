/*
 * Wires SftPayActivity to its layout and threads. onCreate registers this activity with its own
 * notifier and assigns sfService before the parent's onCreate, then restores the previous notifier
 * and inflates activity_recharge. The setContentView overrides fire the notifier, and
 * onViewChanged binds the eight view fields, attaches click handlers for the next button, the back
 * view and the address row, and then calls init(). requestPreOrder runs the parent's version on a
 * background executor and startPayment runs the parent's on the main thread, giving the parent's
 * fetch-then-launch path. onActivityResult routes request code 1000 to handleAddressResult.
 */
package com.dh.wlzn.mellavik.activity.user.wallet.sf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.sf.PreOrderresponse;
import com.dh.wlzn.mellavik.entity.user.sf.SftPayPreOrder;
import com.dh.wlzn.mellavik.service.pay.Sfservice_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SftPayActivity_
    extends SftPayActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This instance's notifier; init_ registers with it and each setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was current before the swap is kept and restored after super.onCreate,
        // so the static registration in init_ lands on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after the restore still triggers onViewChanged through this class's own
        // override.
        setContentView(R.layout.activity_recharge);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so sfService is ready by the time requestPreOrder can be
        // called.
        sfService = Sfservice_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fired after the layout is set so the lookups in onViewChanged find its views.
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
        logoImage = ((ImageView) hasViews.internalFindViewById(R.id.yl_img));
        payTypeText = ((TextView) hasViews.internalFindViewById(R.id.yl_type));
        moneyInput = ((EditText) hasViews.internalFindViewById(R.id.money));
        nextButton = ((Button) hasViews.internalFindViewById(R.id.cz_next));
        addressText = ((TextView) hasViews.internalFindViewById(R.id.address));
        messageText = ((TextView) hasViews.internalFindViewById(R.id.msg));
        addressLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.address_layout));
        View view_ = hasViews.internalFindViewById(R.id.goBack);
        // Handlers are attached only to views the layout has; a missing view leaves its handler
        // unset instead of failing.
        if (nextButton!= null) {
            nextButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SftPayActivity_.this.submitOrder();
                }

            });
        }
        if (view_!= null) {
            view_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SftPayActivity_.this.onBackClicked();
                }

            });
        }
        if (addressLayout!= null) {
            addressLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SftPayActivity_.this.openAddressList();
                }

            });
        }
        // init() runs after every view field is bound; SftPayActivity.init sets the title, logo
        // and pay-type text on them.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a mismatched view type shows up as ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    public static SftPayActivity_ .IntentBuilder_ intent(Context context) {
        return new SftPayActivity_ .IntentBuilder_(context);
    }

    public static SftPayActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SftPayActivity_ .IntentBuilder_(supportFragment);
    }

    public static SftPayActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SftPayActivity_ .IntentBuilder_(fragment);
    }

    @Override
    void startPayment(final PreOrderresponse orderresponse) {
        // Hands the parent's startPayment to the main thread with no delay, so it can start
        // SfWebActivity from the background result.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SftPayActivity_.super.startPayment(orderresponse);
            }

        }, 0L);
    }

    @Override
    void requestPreOrder(final SftPayPreOrder preOrder) {
        // Empty id, zero delay and empty serial: the pre-order request starts at once on a pool
        // thread without queueing behind a serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // super is required here; calling requestPreOrder plainly would re-enter this
                    // override.
                    SftPayActivity_.super.requestPreOrder(preOrder);
                } catch (Throwable e) {
                    // Throwables from the network call go to the default uncaught-exception
                    // handler, since no caller waits on this task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Parent handling runs first; request codes other than 1000 get nothing more here, and
        // handleAddressResult still filters on resultCode.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                handleAddressResult(resultCode, data);
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SftPayActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SftPayActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context; the fragment is kept so startForResult can
            // launch through it.
            super(fragment.getActivity(), SftPayActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SftPayActivity_.class);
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
