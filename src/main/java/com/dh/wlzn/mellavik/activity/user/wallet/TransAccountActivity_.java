/*
 * Subclass that makes the annotated TransAccountActivity work. It injects TransAccountService,
 * assigns the view fields once content is set, attaches the back and transfer click handlers, and
 * then calls init. transfer is moved onto BackgroundExecutor and showResult onto the main thread,
 * and each still runs the superclass body. IntentBuilder_ starts this class from a Context, a
 * platform Fragment or a support Fragment.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.wallet.TransMoney;
import com.dh.wlzn.mellavik.service.userService.TransAccountService_;
import com.dh.wlzn.mellavik.view.roundImageView.RoundedImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransAccountActivity_ extends TransAccountActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; each setContentView overload fires it, so view binding
     * follows whatever layout was set last.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while init_ and super.onCreate run, so the
        // listener registration in init_ lands on it. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so fields are bound and init runs at the
        // end of onCreate.
        setContentView(R.layout.activity_trans_account);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is injected before super.onCreate and before any view work, so init and the
        // click handlers can rely on it.
        transAccountService = TransAccountService_.getInstance_(this);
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
    public void onViewChanged(HasViews hasViews) {
        // title is inherited from BaseActivity and is bound here together with this class's own
        // views.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        avatarImage = ((RoundedImageView) hasViews.internalFindViewById(R.id.image_head));
        nameText = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        phoneText = ((TextView) hasViews.internalFindViewById(R.id.tv_phone));
        moneyEdit = ((EditText) hasViews.internalFindViewById(R.id.et_money));
        contentEdit = ((EditText) hasViews.internalFindViewById(R.id.et_content));
        transButton = ((Button) hasViews.internalFindViewById(R.id.btn_trans));
        {
            View view = hasViews.internalFindViewById(R.id.goBack);
            // A layout without this id yields a null view, and then no listener is attached.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TransAccountActivity_.this.onBackClick();
                    }

                }
                );
            }
        }
        {
            if (transButton!= null) {
                transButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TransAccountActivity_.this.onConfirmClick();
                    }

                }
                );
            }
        }
        // Called last so init sees every bound field; setting another layout later repeats the
        // binding and calls init again.
        init();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong type shows up as a ClassCastException at the
        // caller's explicit cast.
        return (T) findViewById(id);
    }

    public static TransAccountActivity_.IntentBuilder_ intent(Context context) {
        return new TransAccountActivity_.IntentBuilder_(context);
    }

    public static TransAccountActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TransAccountActivity_.IntentBuilder_(fragment);
    }

    public static TransAccountActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TransAccountActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    void transfer(final TransMoney transMon) {
        // The superclass body is queued on the background executor, and the caller returns at once
        // without waiting for the reply.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TransAccountActivity_.super.transfer(transMon);
                } catch (Throwable e) {
                    // Anything thrown during the transfer goes to the default uncaught exception
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void showResult(final String res) {
        // Posts the superclass body to the main thread, where the toast, the amount field and
        // finish are handled.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TransAccountActivity_.super.showResult(res);
            }

        }
        , 0L);
    }

    /**
     * startForResult tries the support fragment first, then the platform fragment, then the
     * context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TransAccountActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TransAccountActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TransAccountActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TransAccountActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment call takes no lastOptions; the other two result paths pass
            // them.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
