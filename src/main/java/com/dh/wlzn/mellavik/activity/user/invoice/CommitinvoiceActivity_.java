/*
 * CommitinvoiceActivity_ extends CommitinvoiceActivity and wires it up: it injects the invoice
 * service, binds the view fields and attaches click listeners. onCreate installs this instance's
 * notifier and runs init_ to register the listener and the service before super.onCreate. It then
 * restores the previous notifier and sets the layout, and that triggers onViewChanged, which binds
 * the views and then calls init(). commitInvoice is moved to a background thread, and
 * showCommitResult is posted back to the UI thread. onActivityResult sends request code 1000 to
 * onAddressResult.
 */
package com.dh.wlzn.mellavik.activity.user.invoice;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.invoice.Commitinvoice;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommitinvoiceActivity_ extends CommitinvoiceActivity implements HasViews, OnViewChangedListener {

	/**
	 * Every setContentView overload fires this notifier, so a new content view rebinds the fields
	 * and calls init() again.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This notifier is made current just long enough for init_ to register this activity with
		// it; the previous notifier is restored right after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_invoicemsgdetail2);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// The service is injected before super.onCreate, so it is ready before any view binding or
		// submit click.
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

	public static CommitinvoiceActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new CommitinvoiceActivity_.IntentBuilder_(fragment);
	}

	public static CommitinvoiceActivity_.IntentBuilder_ intent(Context context) {
		return new CommitinvoiceActivity_.IntentBuilder_(context);
	}

	public static CommitinvoiceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new IntentBuilder_(supportFragment);
	}

	@Override
	void commitInvoice(final Commitinvoice sqinfo) {
		// The base commitInvoice runs on a BackgroundExecutor thread; any Throwable goes to the
		// default uncaught-exception handler instead of reaching the click handler.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					CommitinvoiceActivity_.super.commitInvoice(sqinfo);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	void showCommitResult(final String r) {
		// Posted with zero delay so the base showCommitResult can touch views and finish the
		// activity from the main thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				CommitinvoiceActivity_.super.showCommitResult(r);
			}
		}, 0);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	/**
	 * Each lookup may return null when the layout lacks the id, and the listeners below are
	 * attached only to views that were found.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		title = ((TextView) hasViews.internalFindViewById(R.id.title));
		personNameView = ((TextView) hasViews.internalFindViewById(R.id.personname));
		phoneNumView = ((TextView) hasViews.internalFindViewById(R.id.phonenum));
		addressView = ((TextView) hasViews.internalFindViewById(R.id.address));
		nameView = ((TextView) hasViews.internalFindViewById(R.id.name));
		typeView = ((TextView) hasViews.internalFindViewById(R.id.type));
		taxIdView = ((TextView) hasViews.internalFindViewById(R.id.suihao));
		bankAccountView = ((TextView) hasViews.internalFindViewById(R.id.banknum));
		bankView = ((TextView) hasViews.internalFindViewById(R.id.bank));
		myAddressView = ((TextView) hasViews.internalFindViewById(R.id.myaddress));
		telephoneView = ((TextView) hasViews.internalFindViewById(R.id.telephone));
		priceView = ((TextView) hasViews.internalFindViewById(R.id.price));
		askForInvoiceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.Askforinvoice));
		invoiceAddressLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.invoice_address));
		View view_goBack = hasViews.internalFindViewById(R.id.goBack);
		if (view_goBack != null) {
			view_goBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CommitinvoiceActivity_.this.onBackClick();
				}
			});
		}
		// Tapping the address row opens the address chooser, and tapping the request row submits;
		// the two layouts are both bound fields and click targets.
		if (invoiceAddressLayout != null) {
			invoiceAddressLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CommitinvoiceActivity_.this.onChooseAddressClick();
				}
			});
		}
		if (askForInvoiceLayout != null) {
			askForInvoiceLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CommitinvoiceActivity_.this.onSubmitClick();
				}
			});
		}
		// init() comes after all bindings because it writes to these views straight away.
		init();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super is called first so that other result handling still happens; only request code
		// 1000 is dispatched here, and other codes fall through without action.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1000:
			onAddressResult(resultCode, data);
			break;
		default:
			break;
		}
	}

	public static class IntentBuilder_ extends ActivityIntentBuilder<CommitinvoiceActivity_.IntentBuilder_> {

		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, CommitinvoiceActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), CommitinvoiceActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			// The support fragment's host activity supplies the context, and the fragment is kept
			// to receive the result.
			super(fragment.getActivity(), CommitinvoiceActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// The order is support fragment, then framework fragment, then Activity context, and
			// otherwise plain startActivity. That last path drops the request code, so
			// onActivityResult is never reached, and the support-fragment path ignores
			// lastOptions.
			if (fragmentSupport_ != null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else if (fragment_ != null) {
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
