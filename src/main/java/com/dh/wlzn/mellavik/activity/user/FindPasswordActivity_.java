/*
 * Runs the find-password screen on top of FindPasswordActivity. onCreate inflates the layout, and
 * the view-changed callback then binds the two buttons and two inputs, attaches the send, confirm
 * and back listeners and calls init(). The overrides move the parent's methods onto threads.
 * Network calls (fetchRandomCode, requestVerifyCode, verifyPhoneCode, requestCheckCode) run on a
 * background executor. Their result handlers (applyRandomCode, handleVerifyResult,
 * handleCheckResult) are posted to the UI thread. Results therefore always reach the widgets and
 * codeVerified from the main thread.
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
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.CheckCode;
import com.dh.wlzn.mellavik.entity.user.code.RandNumABc;
import com.dh.wlzn.mellavik.entity.user.code.VerifyCode;
import com.dh.wlzn.mellavik.service.commonService.VerificationService_;
import com.dh.wlzn.mellavik.service.userService.FindPasswordService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindPasswordActivity_ extends FindPasswordActivity implements HasViews, OnViewChangedListener {
	
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The own notifier is installed only while init_ and super.onCreate run, then the previous
		// one is restored.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// This inflation triggers onViewChanged; no widget field is set before it.
		setContentView(R.layout.activity_findpassword);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		findPasswordService = FindPasswordService_.getInstance_(this);
		// Both services exist before init() calls fetchRandomCode, which needs
		// verificationService.
		verificationService = VerificationService_.getInstance_(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each setContentView overload re-notifies, so replacing the content view re-binds all
		// fields and listeners.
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
		title = ((TextView)hasViews.internalFindViewById(R.id.title));
		determineButton = ((Button)hasViews.internalFindViewById(R.id.findpsw_determine));
		// The button with id getVerificationcode becomes sendCodeButton, the one the countdown
		// timer relabels.
		sendCodeButton = ((Button)hasViews.internalFindViewById(R.id.getVerificationcode));
		phoneInput = ((EditText)hasViews.internalFindViewById(R.id.find_telephone));
		codeInput = ((EditText)hasViews.internalFindViewById(R.id.find_code));
		View view_goBack = hasViews.internalFindViewById(R.id.goBack);
		// Listeners are attached only to views the layout actually contains.
		if (sendCodeButton != null) {
			sendCodeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					FindPasswordActivity_.this.sendCode();
				}
			});
		}
		if (determineButton != null) {
			determineButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					FindPasswordActivity_.this.submit();
				}
			});
		}
		if (view_goBack != null) {
			view_goBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					FindPasswordActivity_.this.onBackClicked();
				}
			});
		}
		// init() runs after binding, so it can start the random-code fetch with every widget
		// available.
		init();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Unchecked cast; a mismatched view type fails at the assignment that uses the result.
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
			super(context, FindPasswordActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), FindPasswordActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), FindPasswordActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// The launch goes through the support fragment, the framework fragment or an Activity
			// context, in that order; a plain context gets a normal start with no result.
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

	@Override
	void requestCheckCode(final CheckCode checkCode, final String methodName) {
		// The identity check runs on a background thread, and its result handler re-posts itself
		// to the UI thread.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					FindPasswordActivity_.super.requestCheckCode(checkCode, methodName);
				} catch (Throwable e) {
					// Exceptions from the parent call are routed to the default uncaught-exception
					// handler.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	void applyRandomCode(final RandNumABc rand) {
		// Copying the random code into codeInfo happens on the UI thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FindPasswordActivity_.super.applyRandomCode(rand);
			}
		}, 0L);
	}

	@Override
	void requestVerifyCode(final VerifyCode verify) {
		// The send-code request runs off the UI thread, and the countdown started by the caller is
		// not delayed by it.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					FindPasswordActivity_.super.requestVerifyCode(verify);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	void handleVerifyResult(final String result) {
		// codeVerified is written and the toast shown from the UI thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FindPasswordActivity_.super.handleVerifyResult(result);
			}
		}, 0L);
	}

	@Override
	void verifyPhoneCode(final String phone, final String verify) {
		// The parent's verification call also runs on a background thread.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					FindPasswordActivity_.super.verifyPhoneCode(phone, verify);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	void handleCheckResult(final String result) {
		// Starting the next activity or showing the error happens on the UI thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FindPasswordActivity_.super.handleCheckResult(result);
			}
		}, 0L);
	}

	@Override
	void fetchRandomCode() {
		// Called from init(); the fetch runs in the background and hands its result to
		// applyRandomCode.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					FindPasswordActivity_.super.fetchRandomCode();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

}
