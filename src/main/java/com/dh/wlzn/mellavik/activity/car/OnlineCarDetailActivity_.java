/*
 * Subclass that wires OnlineCarDetailActivity to its layout and threads. During onCreate it
 * registers itself for view-change events and creates the car service. setContentView then fires
 * onViewChanged, which binds every view field, attaches the three click handlers and finally calls
 * init. The overrides of showCarDetail and loadCarDetail move those calls to the UI thread and to
 * a background executor. IntentBuilder_ builds launch intents from a context or from either
 * fragment type.
 */
package com.dh.wlzn.mellavik.activity.car;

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
import com.dh.wlzn.mellavik.entity.car.OnLineCarDetail;
import com.dh.wlzn.mellavik.service.carService.OnLineCarService_;
import com.dh.wlzn.mellavik.view.iview.StarView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OnlineCarDetailActivity_ extends OnlineCarDetailActivity
		implements HasViews, OnViewChangedListener {
	/**
	 * Notifier owned by this activity; each setContentView signals it so view lookups run only
	 * after the layout is inflated.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static notifier is swapped in around init_ and super.onCreate so the listener
		// registered in init_ lands on this activity's notifier, and the previous notifier is put
		// back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Inflating the layout here triggers onViewChanged and, through it, init, so init always
		// runs after super.onCreate.
		setContentView(R.layout.onlinecar_details);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// The service must exist before init runs, because init starts loadCarDetail, which uses
		// it.
		carService = OnLineCarService_.getInstance_(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each setContentView variant notifies after inflating, so a later content change rebinds
		// the views and calls init again.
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

	public static OnlineCarDetailActivity_.IntentBuilder_ intent(
			Fragment fragment) {
		return new OnlineCarDetailActivity_.IntentBuilder_(fragment);
	}

	public static OnlineCarDetailActivity_.IntentBuilder_ intent(Context context) {
		return new OnlineCarDetailActivity_.IntentBuilder_(context);
	}

	public static OnlineCarDetailActivity_.IntentBuilder_ intent(
			android.support.v4.app.Fragment supportFragment) {
		return new OnlineCarDetailActivity_.IntentBuilder_(supportFragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// title is a field of the base class and is bound along with this activity's own views.
		title = ((TextView) hasViews.internalFindViewById(R.id.title));
		carNumberText = ((TextView) hasViews.internalFindViewById(R.id.carNumber));
		carWeightText = ((TextView) hasViews.internalFindViewById(R.id.carWeight));
		carTypeText = ((TextView) hasViews.internalFindViewById(R.id.carType));
		carSizeText = ((TextView) hasViews.internalFindViewById(R.id.carSize));
		carPlaceText = ((TextView) hasViews.internalFindViewById(R.id.carPlace));
		contactNameText = ((TextView) hasViews.internalFindViewById(R.id.userName));
		phoneText = ((TextView) hasViews.internalFindViewById(R.id.userPhone));
		addTimeText = ((TextView) hasViews.internalFindViewById(R.id.registerTime));
		noteText = ((TextView) hasViews.internalFindViewById(R.id.desc));
		// The last-location view doubles as the location text, so tapping it opens the map.
		locationText = ((TextView) hasViews.internalFindViewById(R.id.last_location));
		ratingBar = ((RatingBar) hasViews.internalFindViewById(R.id.wlzn_star));
		callButton = ((Button) hasViews.internalFindViewById(R.id.call));
		insuranceIcon = ((ImageView) hasViews
				.internalFindViewById(R.id.onlinecar_isinsurance));
		authIcon = ((ImageView) hasViews
				.internalFindViewById(R.id.onlinecar_isauthentication));
		vipIcon = ((ImageView) hasViews
				.internalFindViewById(R.id.onlinecar_isvip));
		truckPhoto = ((ImageView) hasViews.internalFindViewById(R.id.pic));
		starView = ((StarView) hasViews.internalFindViewById(R.id.wl_star));
		// Click handlers are attached only when the view exists in the layout; a missing view just
		// gets no handler.
		View view_goBack = hasViews.internalFindViewById(R.id.goBack);
		if (view_goBack != null) {
			view_goBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBackClick();
				}
			});
		}
		if (callButton != null) {
			callButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					callOwner();
				}
			});
		}
		if (locationText != null) {
			locationText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openLocationMap();
				}
			});
		}
		// init runs last, once all fields are bound and listeners attached.
		init();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Unchecked cast to whatever view type the caller expects; a wrong type fails at the
		// caller's assignment.
		return (T) findViewById(id);
	}

	public static class IntentBuilder_ extends
			ActivityIntentBuilder<OnlineCarDetailActivity_.IntentBuilder_> {
		/**
		 * At most one of the two fragment fields is set, by the matching constructor; both stay
		 * null when built from a context.
		 */
		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, OnlineCarDetailActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), OnlineCarDetailActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), OnlineCarDetailActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Results go to the support fragment first, then the framework fragment, then an
			// Activity context; any other context just starts the activity, so no result comes
			// back.
			if (fragmentSupport_ != null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else if (fragment_ != null) {
				fragment_.startActivityForResult(intent, requestCode, lastOptions);
			} else if (context instanceof Activity) {
				ActivityCompat.startActivityForResult(((Activity) context), intent,
						requestCode, lastOptions);
			} else {
				context.startActivity(intent, lastOptions);
			}
			return new PostActivityStarter(context);
		}
	}

	@Override
	void showCarDetail(final OnLineCarDetail onCar) {
		// Posted to the main thread with no delay; the actual view work is the parent's
		// showCarDetail.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				OnlineCarDetailActivity_.super.showCarDetail(onCar);
			}
		}, 0L);
	}

	@Override
	void loadCarDetail() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				// Any Throwable from the load is handed to the default uncaught exception handler
				// instead of being lost on the executor thread.
				try {
					OnlineCarDetailActivity_.super.loadCarDetail();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

}
