/*
 * Sets up the PatrucksecureActivity screen with the carinsurance_basicinformation layout. It fills
 * in the title, the personal and company tab buttons and the back view, links them to their click
 * handlers, and then calls init(). During onCreate the activity registers itself with its own
 * OnViewChangedNotifier, so every later setContentView call reaches onViewChanged. The nested
 * IntentBuilder_ starts the screen from a Context, a platform Fragment or a support Fragment.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.patruck;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PatrucksecureActivity_
    extends PatrucksecureActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity is registered as a listener here in init_, and each setContentView overload
     * below fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's target type decides T. A wrong id or view type
        // only fails later, as a ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is currently installed, so this
        // instance's notifier must be installed while init_ runs. The previous notifier is
        // restored right after, so later registrations elsewhere do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored. This call fires onViewChanged,
        // which binds the views and then calls init().
        setContentView(R.layout.carinsurance_basicinformation);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so replacing the content rebinds all fields and runs init()
        // again.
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
        personalTabButton = ((Button) hasViews.internalFindViewById(R.id.personal));
        enterpriseTabButton = ((Button) hasViews.internalFindViewById(R.id.company));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // internalFindViewById returns null when the layout lacks the id, so a listener is
        // attached only to a view that exists.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickBack();
                }

            }
            );
        }
        if (personalTabButton!= null) {
            personalTabButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickPersonalTab();
                }

            }
            );
        }
        if (enterpriseTabButton!= null) {
            enterpriseTabButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickEnterpriseTab();
                }

            }
            );
        }
        // This runs last so that init() sees every field already bound and every listener
        // attached.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * The constructor decides which of these two fields is set, if any; both stay null when
         * built from a Context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PatrucksecureActivity_.class);
            supportFragment = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PatrucksecureActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, PatrucksecureActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: support fragment, then platform fragment, then
            // an Activity context. In the first two cases the result returns to the fragment. A
            // non-Activity Context, such as an application context, cannot receive a result, so
            // the activity is started plainly and requestCode is dropped.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
