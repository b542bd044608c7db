/*
 * Subclass of ChildListcarActivity that injects CarService, binds the title view and runs init
 * once the content view exists. fetchCarList runs on BackgroundExecutor, and showCars is posted to
 * the UI thread with the result. onCreate installs this activity's view notifier while the service
 * is injected, restores the previous one, then sets the layout so onViewChanged can bind views and
 * call init. IntentBuilder_ starts the screen from a context, a framework fragment or a support
 * fragment.
 */
package com.dh.wlzn.mellavik.activity.user.child;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.page.child.ChildcarlistPage;
import com.dh.wlzn.mellavik.service.carService.CarService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChildListcarActivity_ extends ChildListcarActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * Notifies the listeners registered during onCreate each time the content view is set.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * Runs before super.onCreate, so carService is set and this activity is registered before base
	 * setup.
	 */
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		carService = CarService_.getInstance_(this);
	}

	public static IntentBuilder_ intent(Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}

	public static IntentBuilder_ intent(
			android.support.v4.app.Fragment supportFragment) {
		return new IntentBuilder_(supportFragment);
	}

	@Override
	void showCars(final List<CarEntity> mycars) {
		// Posts the result handling to the main thread with no delay, because the caller runs on a
		// background thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ChildListcarActivity_.super.showCars(mycars);
			}
		}, 0L);
	}

	@Override
	void fetchCarList(final ChildcarlistPage pages) {
		// Runs the car request with an empty id and serial and no delay. A throwable goes to the
		// default uncaught-exception handler.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					ChildListcarActivity_.super.fetchCarList(pages);
				} catch (final Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped in only around init_ and super.onCreate, then the previous one
		// is restored.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout fires onViewChanged, which calls init once the title view is bound.
		setContentView(R.layout.activity_childcarlist);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// title is bound before init, which sets its text.
		title = (TextView) hasViews.internalFindViewById(R.id.title);
		init();
	}

	/**
	 * Every overload notifies, so a later setContentView call rebinds the title and runs init
	 * again.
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

	/**
	 * Keeps the fragment it was built from, so the result of startForResult reaches that fragment.
	 */
	public static class IntentBuilder_ extends
			ActivityIntentBuilder<IntentBuilder_> {

		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, ChildListcarActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), ChildListcarActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), ChildListcarActivity_.class);
			fragmentSupport_ = fragment;
		}

		/**
		 * Order: support fragment, then framework fragment, then activity context. A context that
		 * is not an activity gets plain startActivity, with no result delivered.
		 */
		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (fragmentSupport_ != null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else if (fragment_ != null) {
				fragment_.startActivityForResult(intent, requestCode,
						lastOptions);
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult(((Activity) context),
							intent, requestCode, lastOptions);
				} else {
					context.startActivity(intent, lastOptions);
				}
			}
			return new PostActivityStarter(context);
		}
	}
}
