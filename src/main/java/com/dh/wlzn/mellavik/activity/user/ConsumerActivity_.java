/*
 * Subclass that performs the view binding and click wiring declared by annotations on
 * ConsumerActivity, and offers an intent builder for starting it. onCreate registers this object
 * on its own OnViewChangedNotifier. Setting the layout then fires onViewChanged, which looks up
 * each annotated view, attaches listeners that forward to the parent's handlers, and finally calls
 * init. Every setContentView overload notifies, so any later content change rebinds the fields and
 * runs init again.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.app.Activity;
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

public final class ConsumerActivity_
    extends ConsumerActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. It only reaches listeners that registered while it was installed as
     * the current static notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, so this must run between the two
        // replaceNotifier calls in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static ConsumerActivity_.IntentBuilder_ intent(Context context) {
        return new ConsumerActivity_.IntentBuilder_(context);
    }

    public static ConsumerActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ConsumerActivity_.IntentBuilder_(fragment);
    }

    public static ConsumerActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ConsumerActivity_.IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: asking for the wrong view type for an id fails with ClassCastException
        // at the caller's assignment, not here.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so that registrations made in init_ and super.onCreate
        // attach to it. The previous notifier is restored right after, so other objects keep their
        // own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored. This call triggers onViewChanged,
        // so the view fields stay null until this point.
        setContentView(R.layout.fragment_main_client);
    }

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

    /**
     * A lookup returns null when the layout lacks that id. Each listener below is attached only to
     * a non-null view, so a missing view is skipped without error.
     */
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        chatPhoneView = ((TextView) hasViews.internalFindViewById(R.id.chatphone));
        kefuView = ((TextView) hasViews.internalFindViewById(R.id.zx_kefu));
        backView = ((TextView) hasViews.internalFindViewById(R.id.goBack));
        feedbackView = ((TextView) hasViews.internalFindViewById(R.id.yj_fankui));
        // These two views have no field and are held only long enough to receive their listeners.
        View view_dh_email = hasViews.internalFindViewById(R.id.dh_email);
        View view_fan_kui = hasViews.internalFindViewById(R.id.fan_kui);
        if (backView!= null) {
            backView.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ConsumerActivity_.this.onBackClick();
                }

            }
            );
        }
        if (chatPhoneView!= null) {
            chatPhoneView.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ConsumerActivity_.this.onCallClick();
                }

            }
            );
        }
        if (kefuView!= null) {
            kefuView.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ConsumerActivity_.this.onQqClick();
                }

            }
            );
        }
        if (view_dh_email!= null) {
            view_dh_email.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ConsumerActivity_.this.onEmailClick();
                }

            }
            );
        }
        if (feedbackView!= null) {
            feedbackView.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ConsumerActivity_.this.onFeedbackClick();
                }

            }
            );
        }
        // Second view routed to onFeedbackClick, matching the two ids listed on its @Click.
        if (view_fan_kui!= null) {
            view_fan_kui.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ConsumerActivity_.this.onFeedbackClick();
                }

            }
            );
        }
        // init runs last so that title and the other fields are already bound when it uses them.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConsumerActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor was used. If both are null,
         * the builder started from a plain Context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConsumerActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ConsumerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConsumerActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in this order: support fragment, framework fragment, Activity context,
         * then any other Context. The last path uses startActivity, so no result comes back for
         * requestCode. The support-fragment path passes no options.
         */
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
