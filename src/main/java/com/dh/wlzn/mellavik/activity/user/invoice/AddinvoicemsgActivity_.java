/*
 * AddinvoicemsgActivity_ extends AddinvoicemsgActivity and wires it up: it looks up its views,
 * attaches click and focus listeners, and injects the bank card and invoice services. onCreate
 * installs this instance's notifier and lets init_ register the listener and assign the services
 * before super.onCreate runs. It then restores the previous notifier and sets the layout, which
 * calls onViewChanged to bind the view fields and finally call init(). The overridden service
 * methods are re-routed: loading, saving, updating and card checks run on BackgroundExecutor, and
 * display and result handlers are posted to the UI thread.
 */
package com.dh.wlzn.mellavik.activity.user.invoice;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.entity.user.bankcard.BankcardInfo;
import com.dh.wlzn.mellavik.entity.user.bankcard.Banknewservice_;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceinfo;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoicelist;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddinvoicemsgActivity_ extends AddinvoicemsgActivity implements HasViews, OnViewChangedListener {

	/**
	 * Holds the listener registered in init_; each setContentView overload fires it, so the view
	 * fields are bound again whenever the content view changes.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This instance's notifier is made current so that registerOnViewChangedListener in init_
		// adds this activity to it; the previous one is put back after super.onCreate so it is not
		// left pointing here.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set only after the notifier is restored; the overridden setContentView
		// then triggers onViewChanged, which binds the fields and calls init().
		setContentView(R.layout.activity_invoicemsgdetail);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Both services are assigned before super.onCreate, so base-class code that runs during
		// creation can already use them.
		bankcardService = Banknewservice_.getInstance_(this);
		invoiceService = Invoiceservice_.getInstance_(this);
	}

	@Override
	public void setContentView(int layoutResId) {
		super.setContentView(layoutResId);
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
	 * Each intent overload returns a builder that targets this subclass, not the base activity, so
	 * the injected wiring is present when it starts.
	 */
	public static AddinvoicemsgActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new AddinvoicemsgActivity_.IntentBuilder_(fragment);
	}

	public static AddinvoicemsgActivity_.IntentBuilder_ intent(Context context) {
		return new AddinvoicemsgActivity_.IntentBuilder_(context);
	}

	public static AddinvoicemsgActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new IntentBuilder_(supportFragment);
	}

	@Override
	void showBankcardInfo(final ResponseResult<BankcardInfo> result) {
		// Posted with a zero delay to the main thread; the result reaches the base method
		// unchanged through the final parameter.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				AddinvoicemsgActivity_.super.showBankcardInfo(result);
			}
		}, 0);
	}

	@Override
	void saveInvoice(final Invoiceinfo info) {
		// The base saveInvoice runs on a BackgroundExecutor thread; any Throwable is passed to the
		// default uncaught-exception handler on that thread, not rethrown to the caller.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					AddinvoicemsgActivity_.super.saveInvoice(info);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	void showInvoice(final Invoicelist list) {
		// Runs the base showInvoice on the UI thread, so it can be called from the background
		// tasks.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				AddinvoicemsgActivity_.super.showInvoice(list);
			}
		}, 0);
	}

	@Override
	void handleSubmitResult(final String result) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				AddinvoicemsgActivity_.super.handleSubmitResult(result);
			}
		}, 0);
	}

	@Override
	void updateInvoice(final Invoiceinfo info) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					AddinvoicemsgActivity_.super.updateInvoice(info);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	void loadInvoice() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					AddinvoicemsgActivity_.super.loadInvoice();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	void checkBankcard() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					AddinvoicemsgActivity_.super.checkBankcard();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	/**
	 * The lookups return null when the layout lacks an id, which is why each listener is attached
	 * only after a null check; a widget of another type would make the cast throw
	 * ClassCastException.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		title = ((TextView) hasViews.internalFindViewById(R.id.title));
		formLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.invoice_state));
		nameInput = ((EditText) hasViews.internalFindViewById(R.id.invoice_main));
		notesInput = ((EditText) hasViews.internalFindViewById(R.id.invoice_type));
		cnpjInput = ((EditText) hasViews.internalFindViewById(R.id.sui_hao));
		bankNumInput = ((EditText) hasViews.internalFindViewById(R.id.bank_cardid));
		bankInput = ((EditText) hasViews.internalFindViewById(R.id.bank));
		addressInput = ((EditText) hasViews.internalFindViewById(R.id.invoice_address));
		telephoneInput = ((EditText) hasViews.internalFindViewById(R.id.phonenumber));
		statusText = ((TextView) hasViews.internalFindViewById(R.id.invoice_statev));
		submitButton = ((Button) hasViews.internalFindViewById(R.id.next));
		editButton = ((TextView) hasViews.internalFindViewById(R.id.edit));
		cancelButton = ((TextView) hasViews.internalFindViewById(R.id.cancel));
		View view_goBack = hasViews.internalFindViewById(R.id.toBack);
		if (view_goBack != null) {
			view_goBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddinvoicemsgActivity_.this.onBackClick();
				}
			});
		}
		// The edit and cancel views share onModeButtonClick; the clicked view is passed so the
		// base method can tell them apart.
		if (editButton != null) {
			editButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddinvoicemsgActivity_.this.onModeButtonClick(view);
				}
			});
		}
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddinvoicemsgActivity_.this.onModeButtonClick(view);
				}
			});
		}
		if (submitButton != null) {
			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddinvoicemsgActivity_.this.onSubmitClick();
				}
			});
		}
		if (bankNumInput != null) {
			// onBankNumFocusChange is called on both gaining and losing focus; the hasFocus flag
			// is not forwarded.
			bankNumInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					AddinvoicemsgActivity_.this.onBankNumFocusChange();
				}
			});
		}
		// init() runs last, so every field above is already bound when it executes.
		init();
	}

	public static class IntentBuilder_ extends ActivityIntentBuilder<AddinvoicemsgActivity_.IntentBuilder_> {

		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, AddinvoicemsgActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The fragment's host activity is used as the context; the fragment is kept so that
			// results come back to it.
			super(fragment.getActivity(), AddinvoicemsgActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), AddinvoicemsgActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// The start path is chosen in this order: support fragment, then framework fragment,
			// then an Activity context, and otherwise a plain startActivity that carries no
			// request code, so no result comes back. The support-fragment path does not pass
			// lastOptions.
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			}else if (fragment_ != null) {
				fragment_.startActivityForResult(intent, requestCode, lastOptions);
			} else if (context instanceof Activity) {
				ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
			} else {
				context.startActivity(intent, lastOptions);
			}
			return new PostActivityStarter(context);
		}
	}
}
