/*
 * A subclass that binds SelectPayWayActivity to its layout at runtime. On creation it registers
 * itself for view-change notices and then sets the content view, which triggers onViewChanged.
 * That callback looks up each view by id into the parent's fields and attaches click listeners
 * that forward to the parent's handlers. Only then does it call init, so init runs against bound
 * views. The nested builder makes intents that launch this subclass from a context, a support
 * fragment or a platform fragment, optionally for a result.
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
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectPayWayActivity_
    extends SelectPayWayActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier is owned by this activity, and every setContentView overload uses it to
     * announce that the views now exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while init_ and the parent onCreate run,
        // so the registration in init_ lands on it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so the view fields are still null while the parent's onCreate
        // runs.
        setContentView(R.layout.activity_selectzhifu);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after setting the content, so replacing the layout rebinds the
     * fields, reattaches the listeners and calls init again.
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
        // title is not declared in SelectPayWayActivity and comes from a base class, but it is
        // bound here along with the rest.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        ckbUnion = ((CheckBox) hasViews.internalFindViewById(R.id.ckbUnion));
        ckbAlipay = ((CheckBox) hasViews.internalFindViewById(R.id.ckbAlipay));
        ckb_wxPay = ((CheckBox) hasViews.internalFindViewById(R.id.ckb_wxPay));
        ckb_sfPay = ((CheckBox) hasViews.internalFindViewById(R.id.ckb_sfPay));
        yl_layout = ((RelativeLayout) hasViews.internalFindViewById(R.id.yl_layout));
        zfb_layout = ((RelativeLayout) hasViews.internalFindViewById(R.id.zfb_layout));
        wx_layout = ((RelativeLayout) hasViews.internalFindViewById(R.id.wx_layout));
        sf_layout = ((RelativeLayout) hasViews.internalFindViewById(R.id.sf_layout));
        btnNext = ((Button) hasViews.internalFindViewById(R.id.btnNext));
        // goBack is looked up only to attach a listener, so it needs no field.
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // Each listener is attached only when its view exists in the layout, so a layout missing
        // an id loses that action instead of failing with a null pointer.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectPayWayActivity_.this.onBackClick();
                }

            }
            );
        }
        if (btnNext!= null) {
            btnNext.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectPayWayActivity_.this.onNextClick();
                }

            }
            );
        }
        // All four rows forward to the same onLayoutClick, which tells them apart by the clicked
        // view's id.
        if (yl_layout!= null) {
            yl_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectPayWayActivity_.this.onLayoutClick(view);
                }

            }
            );
        }
        if (zfb_layout!= null) {
            zfb_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectPayWayActivity_.this.onLayoutClick(view);
                }

            }
            );
        }
        if (wx_layout!= null) {
            wx_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectPayWayActivity_.this.onLayoutClick(view);
                }

            }
            );
        }
        if (sf_layout!= null) {
            sf_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectPayWayActivity_.this.onLayoutClick(view);
                }

            }
            );
        }
        // Runs last, so init can use every bound view and the click listeners are already in
        // place.
        init();
    }

    /**
     * The unchecked cast lets callers receive any View subtype; a mismatched type surfaces as a
     * ClassCastException where the result is assigned.
     */
    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * These are the entry points for launching this screen. The fragment variants keep the
     * fragment so that a result for startForResult goes back to it.
     */
    public static SelectPayWayActivity_ .IntentBuilder_ intent(Context context) {
        return new SelectPayWayActivity_ .IntentBuilder_(context);
    }

    public static SelectPayWayActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SelectPayWayActivity_ .IntentBuilder_(supportFragment);
    }

    public static SelectPayWayActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SelectPayWayActivity_ .IntentBuilder_(fragment);
    }

    /**
     * Builds the intent that targets this subclass, and for startForResult it remembers which
     * fragment, if any, started it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectPayWayActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SelectPayWayActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectPayWayActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelectPayWayActivity_.class);
            fragment_ = fragment;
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can keep working with the same context after the launch.
            return new PostActivityStarter(context);
        }

    }

}
