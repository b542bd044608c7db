/*
 * Runs the trade evaluation screen: it wraps EvaluateActivity with view binding, click wiring,
 * intent building and thread dispatch. onCreate inflates the layout. Each setContentView call then
 * fires onViewChanged, which looks up the widgets, attaches the submit and back listeners and
 * calls init(). submitEvaluate runs the parent's submission on a background thread. onSubmitResult
 * posts the parent's result handling back to the UI thread.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.order.Evaluate;
import com.dh.wlzn.mellavik.service.userService.EvaluateService_;
import com.dh.wlzn.mellavik.view.iview.StarView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateActivity_ extends EvaluateActivity implements HasViews, OnViewChangedListener {
	
	/**
	 * Per-instance notifier; only listeners registered while it is installed as the current
	 * notifier receive this activity's view-changed events.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The own notifier is installed around init_ and super.onCreate so that the registration
		// in init_ lands on it, and the previous notifier is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Inflating here triggers onViewChanged, so every widget field stays null until this call
		// returns.
		setContentView(R.layout.trading_evaluation);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// The service is assigned before super.onCreate runs, so it already exists when init() and
		// the submit path use it.
		evaluateService = EvaluateService_.getInstance_(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every setContentView variant notifies after the parent call, so the widget fields are
		// re-bound whenever the content view is replaced.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each lookup returns null when the layout lacks that id, which is why the listeners below
		// are attached only after null checks.
		title = ((TextView)hasViews.internalFindViewById(R.id.title));
		ratingBar = ((RatingBar)hasViews.internalFindViewById(R.id.wlzn_star));
		labelView = ((TextView)hasViews.internalFindViewById(R.id.time));
		locationView = ((TextView)hasViews.internalFindViewById(R.id.place));
		scoreBar = ((RatingBar)hasViews.internalFindViewById(R.id.carRatingBar));
		contactView = ((TextView)hasViews.internalFindViewById(R.id.name));
		certBadge = ((ImageView)hasViews.internalFindViewById(R.id.car_isinsurance));
		authBadge = ((ImageView)hasViews.internalFindViewById(R.id.car_isauthentication));
		vipBadge = ((ImageView)hasViews.internalFindViewById(R.id.car_isvip));
		commentInput = ((TextView)hasViews.internalFindViewById(R.id.eva_text));
		goodsInfoView = ((TextView)hasViews.internalFindViewById(R.id.goodsInfo));
		submitButton = ((Button)hasViews.internalFindViewById(R.id.evaluationsubmit));
		starView = ((StarView)hasViews.internalFindViewById(R.id.wl_star));
		typeIcon = ((ImageView)hasViews.internalFindViewById(R.id.icon_hc));
		photoImage = ((ImageView)hasViews.internalFindViewById(R.id.good_icon));
		View view_goBack = hasViews.internalFindViewById(R.id.goBack);
		if (submitButton != null) {
			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EvaluateActivity_.this.onSubmitClick();
				}
			});
		}
		if (view_goBack != null) {
			view_goBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EvaluateActivity_.this.onBackClick();
				}
			});
		}
		// init() runs last, after every field is bound and both listeners are attached.
		init();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The cast is unchecked; a wrong view type fails at the caller's assignment with a
		// ClassCastException.
		return (T) findViewById(id);
	}

	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}

	public static IntentBuilder_ intent(Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, EvaluateActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), EvaluateActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), EvaluateActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// A support fragment is preferred, then a framework fragment, then an Activity
			// context; the support fragment branch passes no launch options.
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_!= null) {
					fragment_.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						// A context that is not an Activity cannot receive a result, so the screen
						// is started without a request code.
						context.startActivity(intent, lastOptions);
					}
				}
			}
			return new PostActivityStarter(context);
		}

	}

	@Override
	void submitEvaluate(final Evaluate ev, final String uri) {
		// The parent's network submission runs off the UI thread.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					EvaluateActivity_.super.submitEvaluate(ev, uri);
				} catch (Throwable e) {
					// Any Throwable is handed to the default uncaught-exception handler instead of
					// being lost on the worker thread.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	void onSubmitResult(final String status) {
		// The result handling is queued on the UI thread with no delay, because it touches views.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				EvaluateActivity_.super.onSubmitResult(status);
			}
		}, 0L);
	}

}
