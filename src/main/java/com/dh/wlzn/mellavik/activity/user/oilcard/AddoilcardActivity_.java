/*
 * Subclass of AddoilcardActivity that wires it at runtime. onCreate injects the invoice and trade
 * services and then sets the layout. Setting the layout triggers onViewChanged, which binds the
 * title and the card and car views, attaches the submit, car-select and back handlers, and finally
 * calls init. The save and binding-check methods are moved to a background executor and their
 * result handlers to the UI thread, which is how the base class's calls between them cross
 * threads. Static intent methods return an IntentBuilder_ that starts this screen from a context,
 * a platform fragment or a support fragment.
 */
package com.dh.wlzn.mellavik.activity.user.oilcard;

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
import com.dh.wlzn.mellavik.entity.user.Addoilcard;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddoilcardActivity_ extends AddoilcardActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener; each setContentView override fires it so the views are
     * bound whenever the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Called from onCreate while onViewChangedNotifier_ is current, so the static registration
     * attaches this activity to its own notifier.
     */
    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        invoiceService = Invoiceservice_.getInstance_(this);
        tradeService = TradeService_.getInstance_(this);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    void saveOilcard(final Addoilcard oilcard, final String url) {
        // Runs the base save on the background executor and returns immediately; a Throwable goes
        // to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    AddoilcardActivity_.super.saveOilcard(oilcard, url);
                    return;
                }
                catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void onSaveResult(final String result) {
        // Moves the save result to the main thread, because the base handler may finish the
        // activity or show a toast.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AddoilcardActivity_.super.onSaveResult(result);
            }
        }, 0L);
    }

    @Override
    void checkBinding(final Addoilcard oilcard, final String url) {
        // The binding check calls the trade service, so it runs in the background like the save.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    AddoilcardActivity_.super.checkBinding(oilcard, url);
                    return;
                }
                catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void showBoundPrompt(final Addoilcard oilcard, final String url) {
        // Posts the dialog step to the UI thread, since it may build and show a Promptdialog2.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AddoilcardActivity_.super.showBoundPrompt(oilcard, url);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Searches the activity's whole content view, so lookups return null until a layout has
        // been set.
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The previous notifier is restored before the layout is set; binding still works because
        // setContentView fires this instance's own notifier directly.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Setting the layout here runs the setContentView override, which binds the views and
        // calls init in the same onCreate pass.
        setContentView(R.layout.activity_addoilcard);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        // title is a field of the base class that this binding fills in alongside the screen's own
        // views.
        title = (TextView)hasviews.internalFindViewById(R.id.title);
        cardNumberEdit = (EditText)hasviews.internalFindViewById(R.id.cardnum);
        carNumberText = (TextView)hasviews.internalFindViewById(R.id.carnumber);
        View view = hasviews.internalFindViewById(R.id.submit);
        View backView = hasviews.internalFindViewById(R.id.goBack);
        if (view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view1) {
                    onSubmitClicked();
                }
            });
        if (carNumberText != null)
            carNumberText.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view1) {
                    onSelectCarClicked();
                }
            });
        if (backView != null)
            backView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view1) {
                    onBackClicked();
                }
            });
        // init runs only after all views and listeners are bound, so setTitle and readProduct see
        // a ready screen.
        init();
    }

    /**
     * All three setContentView variants rebind the views after the new content is in place, so
     * replacing the layout never leaves stale references.
     */
    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builds the launch intent for this screen and remembers which fragment, if any, should
     * receive the result.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        @Override
        public PostActivityStarter startForResult(int i) {
            // Starts from the most specific origin: support fragment first, then platform
            // fragment, then the context. The result returns to whichever one started the screen.
            if (fragmentSupport_ != null)
            {
                fragmentSupport_.startActivityForResult(intent, i);
            } else
            if (fragment_ != null)
            {
                fragment_.startActivityForResult(intent, i, lastOptions);
            } else
            {
                if (context instanceof Activity)
                {
                    ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
                } else
                {
                    // A context that is not an Activity cannot receive results, so the screen is
                    // started plainly and the request code is not used.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), com.dh.wlzn.mellavik.activity.user.oilcard.AddoilcardActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, com.dh.wlzn.mellavik.activity.user.oilcard.AddoilcardActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), com.dh.wlzn.mellavik.activity.user.oilcard.AddoilcardActivity_.class);
            fragmentSupport_ = fragment;
        }
    }

}
