/*
 * Subclass of ChildCarmanagerActivity that injects its services, binds views and clicks, and moves
 * the annotated methods onto the right threads. onCreate injects the two service beans, then
 * setContentView fires onViewChanged, which binds the title, header views and click listeners and
 * finally calls init. addChildAccount and showChildAccounts are posted to the UI thread, while
 * loadUserById and fetchChildList run on BackgroundExecutor. IntentBuilder_ starts the screen from
 * a context, a framework fragment or a support fragment.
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
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountInfo;
import com.dh.wlzn.mellavik.entity.user.child.ChildNewpage;
import com.dh.wlzn.mellavik.service.carService.GetcarUser_;
import com.dh.wlzn.mellavik.service.userService.ChildAccountservice_;
import com.dh.wlzn.mellavik.view.roundImageView.RoundedImageView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChildCarmanagerActivity_ extends
		ChildCarmanagerActivity implements HasViews, OnViewChangedListener {

	/**
	 * Holds the listeners registered while it is installed during onCreate, and notifies them
	 * after each setContentView.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * Runs before super.onCreate, so this activity is registered with the installed notifier and
	 * both services are set before any base setup.
	 */
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		accountService = ChildAccountservice_.getInstance_(this);
		carUserService = GetcarUser_.getInstance_(this);
	}

	public static IntentBuilder_ intent(Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}

	public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new IntentBuilder_(supportFragment);
	}

	@Override
	void addChildAccount(final ChildAccountInfo childAccount) {
		// Defers the append to the main thread with no delay, so callers on worker threads never
		// touch the list views directly.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ChildCarmanagerActivity_.super.addChildAccount(childAccount);
			}
		}, 0L);
	}

	@Override
	void loadUserById(final String id) {
		// Runs with an empty id and serial and no delay. A throwable from the request is handed to
		// the default uncaught-exception handler instead of being lost inside the executor.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					ChildCarmanagerActivity_.super.loadUserById(id);
				} catch (final Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	void showChildAccounts(final List<ChildAccountInfo> accountInfos) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ChildCarmanagerActivity_.super.showChildAccounts(accountInfos);
			}
		}, 0L);
	}

	@Override
	void fetchChildList(final ChildNewpage page) {
		// Same threading as loadUserById. Each paging request from the list goes through here, off
		// the UI thread.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					ChildCarmanagerActivity_.super.fetchChildList(page);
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
		// This activity's notifier is installed only while init_ and super.onCreate run, so
		// registrations go to it. The previous notifier is then restored.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The overridden setContentView notifies listeners, which leads to onViewChanged and init,
		// so init runs once the views exist.
		setContentView(R.layout.managercar_userlist);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Views are looked up by id, and a missing id yields null. Click listeners are attached
		// only to views that are present.
		title = (TextView) hasViews.internalFindViewById(R.id.title);
		parentUsername = (TextView) hasViews
				.internalFindViewById(R.id.parent_username);
		parentUserPic = (RoundedImageView) hasViews
				.internalFindViewById(R.id.parentuser_pic);
		View view_goBack = hasViews.internalFindViewById(R.id.goBack);
		View view_parent_layout = hasViews.internalFindViewById(R.id.parent_layout);
		{
			if (view_goBack != null) {
				view_goBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ChildCarmanagerActivity_.this.onBackClicked();
					}
				});
			}
		}
		{
			if (view_parent_layout != null) {
				view_parent_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ChildCarmanagerActivity_.this.onAddCarClicked();
					}
				});
			}
		}
		// Called last, because init uses parentUsername and parentUserPic, which are bound just
		// above.
		init();
	}

	/**
	 * Every overload notifies, so any later setContentView call rebinds the views and runs init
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
	 * Remembers which kind of caller built it, so startForResult can return the result to that
	 * fragment.
	 */
	public static class IntentBuilder_ extends
			ActivityIntentBuilder<IntentBuilder_> {

		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, ChildCarmanagerActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), ChildCarmanagerActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), ChildCarmanagerActivity_.class);
			fragmentSupport_ = fragment;
		}

		/**
		 * The support fragment takes precedence, then the framework fragment, then an activity
		 * context. A context that is not an activity falls back to plain startActivity, which
		 * returns no result.
		 */
		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (fragmentSupport_ != null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else if (fragment_ != null) {
				fragment_.startActivityForResult(intent, requestCode, lastOptions);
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
