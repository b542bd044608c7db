/*
 * Adds view binding and intent builders on top of QRcodeActivity. onCreate installs this
 * instance's notifier while the parent onCreate runs, so the registration in init_ reaches it,
 * then restores the previous notifier before calling setContentView. Each setContentView override
 * fires the notifier, and onViewChanged then looks up the views, wires the back and share clicks,
 * and calls init. The static intent methods return a builder that starts this class from a Context
 * or from either Fragment type.
 */
package com.dh.wlzn.mellavik.activity.qrcode;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QRcodeActivity_
    extends QRcodeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance; onViewChanged is reached only through its notifyViewChanged calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was current is kept so it can be put back once the parent onCreate
        // finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored and triggers binding and init through the
        // setContentView override.
        setContentView(R.layout.activity_qrcode);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification has to follow super.setContentView so the views exist; each call binds
        // again and reruns init.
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
        // title is inherited from BaseActivity and is bound here with this screen's views.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        headImage = ((ImageView) hasViews.internalFindViewById(R.id.imgHead));
        qrCodeImage = ((ImageView) hasViews.internalFindViewById(R.id.imgQRcode));
        nameText = ((TextView) hasViews.internalFindViewById(R.id.txt_name));
        identityText = ((TextView) hasViews.internalFindViewById(R.id.txt_identity));
        shareText = ((TextView) hasViews.internalFindViewById(R.id.tvShare));
        // goBack has no field of its own; it is looked up only to attach the back click.
        View view_back = hasViews.internalFindViewById(R.id.goBack);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QRcodeActivity_.this.onBackClick();
                }

            }
            );
        }
        // The share click is attached only if the layout contains tvShare, so a missing view is
        // skipped instead of failing.
        if (shareText!= null) {
            shareText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QRcodeActivity_.this.onShareQrClick();
                }

            }
            );
        }
        // init must come after binding, since it reads qrCodeImage and shareText and draws into
        // the views.
        init();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so requesting the wrong view type fails with a ClassCastException
        // at the caller's assignment.
        return ((T) findViewById(id));
    }

    public static QRcodeActivity_.IntentBuilder_ intent(Context context) {
        return new QRcodeActivity_.IntentBuilder_(context);
    }

    public static QRcodeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new QRcodeActivity_.IntentBuilder_(supportFragment);
    }

    public static QRcodeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new QRcodeActivity_.IntentBuilder_(fragment);
    }

    /**
     * Remembers at most one fragment, which decides who receives the activity result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<QRcodeActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QRcodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() is used as the context, so the fragment has to be attached
            // when the builder is made.
            super(fragment.getActivity(), QRcodeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), QRcodeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the framework fragment, then an Activity
            // context; the support path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is started plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
