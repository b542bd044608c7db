/*
 * Final subclass of Setpassword that supplies the wiring its annotations declare. onCreate
 * installs this activity's notifier around init_ and super.onCreate, and init_ injects the
 * registration service. setContentView then triggers onViewChanged, which binds the phone label
 * and password field, attaches the confirm handler and calls init. registerChild is overridden to
 * run the base body on a background executor, and onRegisterResult is overridden to post the base
 * body to the UI thread, so the network call and the dialog and toast work stay on their proper
 * threads. IntentBuilder_ builds intents for this class and starts them for a result from a
 * fragment or a context.
 */
package com.dh.wlzn.mellavik.activity.user.child;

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
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountRegist;
import com.dh.wlzn.mellavik.service.userService.RegisterService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Setpassword_
    extends Setpassword
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ and super.onCreate run and is then restored,
        // so the listener registered in init_ attaches to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout fires onViewChanged, so binding and init happen after
        // super.onCreate.
        setContentView(R.layout.setting_newpassword);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Supplies the service that registerChild uses.
        registerService = RegisterService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so the views are rebound whichever form sets the content.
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
        // Unchecked cast; a caller's type that does not match the view's class fails at the
        // assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // The phone label and the password field are bound by id here; init and onConfirmClick
        // depend on both being found.
        phoneNumberView = ((TextView) hasViews.internalFindViewById(R.id.phonenumber));
        passwordInput = ((EditText) hasViews.internalFindViewById(R.id.et_newpassword));
        View view_Determine = hasViews.internalFindViewById(R.id.Determine);
        // The confirm handler is attached only if the layout has that id.
        if (view_Determine!= null) {
            view_Determine.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onConfirmClick();
                }
            });
        }
        // init runs after binding because it writes the phone number into phoneNumberView.
        init();
    }

    public static Setpassword_.IntentBuilder_ intent(Context context) {
        return new Setpassword_.IntentBuilder_(context);
    }

    public static Setpassword_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new Setpassword_.IntentBuilder_(supportFragment);
    }

    public static Setpassword_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new Setpassword_.IntentBuilder_(fragment);
    }

    @Override
    void registerChild(final ChildAccountRegist user, final String requestService) {
        // Runs the blocking registration off the UI thread. Any Throwable goes to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Setpassword_.super.registerChild(user, requestService);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void onRegisterResult(final String res) {
        // Posts the result handling to the UI thread with no delay, because it dismisses the
        // dialog and shows a toast.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Setpassword_.super.onRegisterResult(res);
            }
        }, 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<Setpassword_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, Setpassword_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), Setpassword_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), Setpassword_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers a support fragment, then a platform fragment, so the result returns to the
            // fragment that asked. Otherwise an Activity context starts for a result, and any
            // other context starts with no result.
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
