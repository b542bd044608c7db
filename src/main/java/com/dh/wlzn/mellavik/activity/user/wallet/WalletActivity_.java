/*
 * Subclass of WalletActivity that carries out what its annotations ask for: it binds the view
 * fields, attaches click listeners, runs loginInBackground on a background executor and
 * onLoginResult on the UI thread, and builds intents that start this screen. Control runs from
 * onCreate to setContentView, which notifies onViewChanged. onViewChanged binds the views and only
 * then calls init, so init sees bound fields.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.User;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WalletActivity_
    extends WalletActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that holds this activity as a view-changed listener and fires it once
     * content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so registrations made during init_ and
        // super.onCreate land on it; the previous notifier is restored afterwards so that other
        // components keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which binds the views and calls init.
        setContentView(R.layout.activity_wallet);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify, so calling setContentView again rebinds the fields and runs
        // init again.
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
        // title is inherited from the superclass chain and is bound here together with this
        // class's fields.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        balanceView = ((TextView) hasViews.internalFindViewById(R.id.balance));
        guaranteeView = ((TextView) hasViews.internalFindViewById(R.id.w_bond));
        // The withdraw RadioButton and the points TextView are both bound fields and click
        // targets, so their listeners are attached through those fields further down.
        withdrawView = ((RadioButton) hasViews.internalFindViewById(R.id.w_tixian));
        integralView = ((TextView) hasViews.internalFindViewById(R.id.w_integral));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        View view_w_chongzhi = hasViews.internalFindViewById(R.id.w_chongzhi);
        View view_w_zhangdan = hasViews.internalFindViewById(R.id.w_zhangdan);
        View view_w_bankcard = hasViews.internalFindViewById(R.id.w_bankcard);
        View view_w_zhifupsw = hasViews.internalFindViewById(R.id.w_zhifupsw);
        View view_w_zhuanzhang = hasViews.internalFindViewById(R.id.w_zhuanzhang);
        // Each listener is attached only if its view exists in the layout; a missing id leaves
        // that entry without a listener instead of throwing.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WalletActivity_.this.goToMain();
                }

            }
            );
        }
        if (view_w_chongzhi!= null) {
            view_w_chongzhi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Every menu entry routes to onMenuClick, which switches on the view id.
                    WalletActivity_.this.onMenuClick(view);
                }

            }
            );
        }
        if (view_w_zhangdan!= null) {
            view_w_zhangdan.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WalletActivity_.this.onMenuClick(view);
                }

            }
            );
        }
        if (view_w_bankcard!= null) {
            view_w_bankcard.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WalletActivity_.this.onMenuClick(view);
                }

            }
            );
        }
        if (withdrawView!= null) {
            withdrawView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WalletActivity_.this.onMenuClick(view);
                }

            }
            );
        }
        if (view_w_zhifupsw!= null) {
            view_w_zhifupsw.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WalletActivity_.this.onMenuClick(view);
                }

            }
            );
        }
        if (integralView!= null) {
            integralView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WalletActivity_.this.onMenuClick(view);
                }

            }
            );
        }
        if (view_w_zhuanzhang!= null) {
            view_w_zhuanzhang.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WalletActivity_.this.onMenuClick(view);
                }

            }
            );
        }
        // init runs last, after every field and listener is set.
        init();
    }

    @Override
    public<T extends View >T internalFindViewById(int id) {
        // Unchecked cast to the caller's type: a type mismatch shows up as a ClassCastException at
        // the assignment, and a missing id returns null.
        return ((T) findViewById(id));
    }

    /**
     * The static entry points choose what starts the screen: a Context, a support Fragment or a
     * platform Fragment.
     */
    public static WalletActivity_ .IntentBuilder_ intent(Context context) {
        return new WalletActivity_ .IntentBuilder_(context);
    }

    public static WalletActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WalletActivity_ .IntentBuilder_(supportFragment);
    }

    public static WalletActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new WalletActivity_ .IntentBuilder_(fragment);
    }

    @Override
    void loginInBackground(final User user) {
        // Queues the superclass body on BackgroundExecutor with no delay; any Throwable is
        // forwarded to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WalletActivity_.super.loginInBackground(user);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void onLoginResult(final String json) {
        // Posts the superclass body to the UI thread with no delay, so it can touch views even
        // when called from the background login.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WalletActivity_.super.onLoginResult(json);
            }

        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one fragment field is set, depending on the constructor used; when both are null
         * the screen is started from the context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WalletActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context; a fragment that is not attached gives a
            // null activity.
            super(fragment.getActivity(), WalletActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WalletActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order: support fragment first, then platform fragment, then an Activity
            // context. The support-fragment call passes no options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is dropped
                        // and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
