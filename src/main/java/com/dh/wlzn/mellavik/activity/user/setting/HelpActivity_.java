/*
 * Subclass of HelpActivity that wires the help screen at runtime. onCreate makes its own
 * view-change notifier current while init_ registers this activity as listener and fetches the
 * update-check service, then restores the earlier notifier and inflates the help layout. Each
 * setContentView overload fires the notifier, whose onViewChanged looks up views, attaches click
 * handlers and runs init() last. showCheckUpdateResult and checkUpdateInBackground move the
 * parent's bodies onto the UI thread and a background executor. The nested IntentBuilder_ builds
 * intents aimed at this class and starts them from a support fragment, a platform fragment or a
 * context.
 */
package com.dh.wlzn.mellavik.activity.user.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.service.commonService.CheckUpdateService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HelpActivity_
    extends HelpActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; listeners registered on it receive this activity as
     * HasViews each time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this instance's notifier current means the registration in init_ lands on it and
        // not on whatever notifier was active before; the old one is put back right after
        // super.onCreate so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set only after the notifier swap is undone, and the override below then
        // triggers onViewChanged, so view fields and init() are ready only once this line has run.
        setContentView(R.layout.help_and_feeback);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so the service field is already set while the parent's
        // onCreate runs.
        checkUpdateService = CheckUpdateService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent has inflated the layout lets onViewChanged find the new
        // views.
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

    public static HelpActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HelpActivity_.IntentBuilder_(fragment);
    }

    public static HelpActivity_.IntentBuilder_ intent(Context context) {
        return new HelpActivity_.IntentBuilder_(context);
    }

    public static HelpActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new HelpActivity_.IntentBuilder_(fragment);
    }

    @Override
    void showCheckUpdateResult(final boolean haveNew) {
        // The parent's body is posted to the main thread with zero delay and an empty id, so the
        // caller returns at once, even when already on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelpActivity_.super.showCheckUpdateResult(haveNew);
            }
        }
        , 0);
    }

    @Override
    void checkUpdateInBackground() {
        // The parent's check runs on the background executor; any Throwable it throws goes to the
        // default uncaught-exception handler, so it is reported like an uncaught exception on that
        // thread instead of vanishing inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HelpActivity_.super.checkUpdateInBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup can return null when the layout lacks the id, which is why every listener
        // below is attached only after a null check.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        versionText = ((TextView) hasViews.internalFindViewById(R.id.versionCode));
        downloadLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_checkUpdate));
        apiLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.aboutwe));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // The views with ids helpapi, fankui, download_layout and aboutwe (apiLayout) all call
        // onMenuClicked with the clicked view, so the parent must tell them apart by that view.
        View view_version = hasViews.internalFindViewById(R.id.helpapi);
        View view_feedback = hasViews.internalFindViewById(R.id.fankui);
        View view_welive = hasViews.internalFindViewById(R.id.download_layout);
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HelpActivity_.this.onBackClicked();
                }
            });
        }
        View view_weiquan = hasViews.internalFindViewById(R.id.weiquan);
        if (view_weiquan!= null) {
            view_weiquan.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HelpActivity_.this.onWeiquanClicked();
                }
            });
        }
        if (view_version!= null) {
            view_version.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HelpActivity_.this.onMenuClicked(view);
                }
            });
        }
        if (view_feedback!= null) {
            view_feedback.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HelpActivity_.this.onMenuClicked(view);
                }
            });
        }
        if (apiLayout!= null) {
            apiLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HelpActivity_.this.onMenuClicked(view);
                }
            });
        }
        if (view_welive!= null) {
            view_welive.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HelpActivity_.this.onMenuClicked(view);
                }
            });
        }
        View view_checkupdate_layout = hasViews.internalFindViewById(R.id.checkupdate_layout);
        if (view_checkupdate_layout!= null) {
            view_checkupdate_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HelpActivity_.this.onCheckUpdateClicked();
                }
            });
        }
        // Runs after every field is bound and every listener attached, so init() can use any of
        // them.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException only where the
        // caller assigns the result.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HelpActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so
            // startForResult can deliver the result to it.
            super(fragment.getActivity(), HelpActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, HelpActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HelpActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context;
            // any other context falls back to startActivity, where the request code is dropped and
            // no result comes back. The support-fragment branch does not pass lastOptions.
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
