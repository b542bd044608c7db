/*
 * Wraps the wait-pay trade logic so that refunding a certification fee and paying a shipment fee
 * run on a background executor, while both result handlers run on the UI thread. Instances come
 * from getInstance_, which sets up the trade service and context; rebind later swaps in a new
 * context and redoes that setup.
 */
package com.dh.wlzn.mellavik.activity.order;

import android.content.Context;

import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class TradeWaitPayBusiness_ extends TradeWaitPayBusiness {

	private Context context;

	private TradeWaitPayBusiness_(Context context) {
		this.context = context;
		init_();
	}

	public static TradeWaitPayBusiness_ getInstance_(Context context) {
		return new TradeWaitPayBusiness_(context);
	}

	private void init_() {
		tradeService = TradeService_.getInstance_(context);
		// The private context field here hides the parent's field, so the parent's copy has to be
		// assigned explicitly.
		super.context = context;
	}

	@Override
	void backCerMoney(final int certificationId) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					TradeWaitPayBusiness_.super.backCerMoney(certificationId);
				} catch (Throwable e) {
					// A failure is passed to the thread's default uncaught-exception handler,
					// because the caller has already returned.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	void payShipmentFee(final int id, final String payPassword) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					TradeWaitPayBusiness_.super.payShipmentFee(id, payPassword);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	void showPayResult(final String result) {
		// The task is posted with no delay, so super.showPayResult runs on the UI thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				TradeWaitPayBusiness_.super.showPayResult(result);
			}
		}, 0);
	}

	@Override
	void showBackResult(final String result) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				TradeWaitPayBusiness_.super.showBackResult(result);
			}
		}, 0);
	}

	public void rebind(Context context) {
		this.context = context;
		// Running init_ again also fetches a new trade service for the new context.
		init_();
	}

}
