/*
 * Binds DuringCityActivity's four slot views and title, wires their click and long-press handlers
 * plus the back and confirm buttons, and routes request 1000's result to handleSelectorResult.
 * onCreate registers this instance with its own notifier and then sets the layout; every
 * setContentView overload fires that notifier, which makes onViewChanged bind the fields and call
 * init() only once the views exist. The static intent methods and IntentBuilder_ start this screen
 * from a Context, a support fragment or a platform fragment, and startForResult sends the result
 * back to whichever started it.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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

public final class DuringCityActivity_ extends DuringCityActivity implements HasViews, OnViewChangedListener {
    /**
     * Owned by this instance; onViewChanged receives notifications only from this notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DuringCityActivity_() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installed as the current notifier so the static registration in init_ lands on it; the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run while this instance's notifier is current, otherwise onViewChanged would never
        // fire for this activity.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the override below, so init() runs only after the layout
        // is inflated.
        setContentView(R.layout.activity_selecttjcity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Notifies after super returns; calling any overload again rebinds the fields, adds new
     * listeners and reruns init().
     */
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
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        tuijingOneView = (TextView) hasViews.internalFindViewById(R.id.tuijing_one);
        tuijingTwoView = (TextView) hasViews.internalFindViewById(R.id.tuijing_two);
        tuijingThreeView = (TextView) hasViews.internalFindViewById(R.id.tuijing_three);
        tuijingFourView = (TextView) hasViews.internalFindViewById(R.id.tuijing_four);
        // The back and confirm buttons are looked up only to attach listeners and are not kept in
        // fields.
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        View view_confirmed = hasViews.internalFindViewById(R.id.confirmed);
        if (view_goBack != null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DuringCityActivity_.this.onBackClicked();
                }
            });
        }
        // Each slot gets the same pair of handlers; openCitySelector and clearCityOnLongClick tell
        // the slots apart by view id.
        if (tuijingOneView != null) {
            tuijingOneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DuringCityActivity_.this.openCitySelector(view);
                }
            });
            tuijingOneView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DuringCityActivity_.this.clearCityOnLongClick(view);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire and the selector does not open after the slot is cleared.
                    return true;
                }
            });
        }
        if (tuijingTwoView != null) {
            tuijingTwoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DuringCityActivity_.this.openCitySelector(view);
                }
            });
            tuijingTwoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DuringCityActivity_.this.clearCityOnLongClick(view);
                    return true;
                }
            });
        }
        if (tuijingThreeView != null) {
            tuijingThreeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DuringCityActivity_.this.openCitySelector(view);
                }
            });
            tuijingThreeView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DuringCityActivity_.this.clearCityOnLongClick(view);
                    return true;
                }
            });
        }
        if (tuijingFourView != null) {
            tuijingFourView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DuringCityActivity_.this.openCitySelector(view);
                }
            });
            tuijingFourView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DuringCityActivity_.this.clearCityOnLongClick(view);
                    return true;
                }
            });
        }
        if (view_confirmed != null) {
            view_confirmed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DuringCityActivity_.this.onConfirmClicked();
                }
            });
        }
        // Runs after all fields and listeners are set.
        init();
    }

    /**
     * Entry points for starting this screen; the caller should start it for result to receive code
     * 1001 with showData and duringCity.
     */
    public static DuringCityActivity_.IntentBuilder_ intent(Context context) {
        return new DuringCityActivity_.IntentBuilder_(context);
    }

    public static DuringCityActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DuringCityActivity_.IntentBuilder_(supportFragment);
    }

    public static DuringCityActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DuringCityActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                handleSelectorResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Holds at most one fragment, chosen by the constructor that was used; startForResult checks
     * the support fragment first.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<DuringCityActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DuringCityActivity_.class);
        }

        /**
         * The fragment should be attached, because getActivity() supplies the Context the intent
         * is built with.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DuringCityActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DuringCityActivity_.class);
            fragment_ = fragment;
        }

        /**
         * The result goes to the support fragment, then the platform fragment, then an Activity
         * context. A plain Context cannot receive a result, so the screen is started without one
         * and requestCode is dropped.
         */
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
