/*
 * Offers a paid upgrade by showing the stored true name and a price read from the layout. On
 * submit it opens a Paypassworddialog for that price and dismisses itself. When the password
 * dialog reports the entered password, a background thread sends its MD5 hash to DhStarService
 * with the buyVip request address. The returned message is then posted as a toast on the UI
 * thread. The context must be an Activity, because showMessage casts it to one to reach
 * runOnUiThread.
 */
package com.mellavik.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.App;
import com.mellavik.common.utils.EncryptUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.service.pay.DhStarService;

public class OpenDHStarDialog extends Dialog {

	private ImageView close;
	private Button submit;
	private TextView username, payprice;

	private Context context;
	private String price;

	private OnCustomDialogListener customDialogListener;

	public OpenDHStarDialog(Context context) {
		super(context);
		this.context = context;
	}

	public OpenDHStarDialog(Context context, OnCustomDialogListener listener) {
		super(context);
		this.context = context;
		this.customDialogListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_dhstar);

		String name = SPUtils.get(App.getContext(), "TrueName", "").toString();
		username = (TextView) findViewById(R.id.username);
		username.setText(name);

		close = (ImageView) findViewById(R.id.imgClose);
		close.setOnClickListener(Clicks);

		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(Clicks);

		payprice = (TextView) findViewById(R.id.price);
		// The price is whatever text the layout's price view holds at creation; it is passed on to
		// the password dialog as text, not parsed.
		price = payprice.getText().toString();
	}

	private View.OnClickListener Clicks = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.submit:
				Paypassworddialog pay = new Paypassworddialog(context,
						new Paypassworddialog.OnCustomDialogListener() {
							@Override
							public void back(final String name) {
								// The service call is kept off the UI thread, so its result has to
								// travel back through showMessage before the toast is shown.
								Thread thread = new Thread(new Runnable() {
									@Override
									public void run() {
										DhStarService service = new DhStarService();
										// Only the MD5 digest of the entered password is handed to
										// the service, not the raw text.
										String msg = service.getDhStarResult(
												EncryptUtil.md5(name),
												RequestHttpUtil.buyVip);
										showMessage(msg);
									}
								});
								thread.start();
							}
						}, price);
				pay.requestWindowFeature(Window.FEATURE_NO_TITLE);
				Window wind = pay.getWindow();
				LayoutParams paramss = pay.getWindow().getAttributes();
				paramss.width = LayoutParams.MATCH_PARENT;
				paramss.height = LayoutParams.WRAP_CONTENT;
				wind.setAttributes(paramss);
				pay.show();
				// This dialog closes right after the password dialog opens; the callback and
				// thread keep working through the captured context rather than this dialog.
				OpenDHStarDialog.this.dismiss();
				break;
			case R.id.imgClose:
				OpenDHStarDialog.this.dismiss();
				break;
			default:
				break;
			}
		}
	};

	public interface OnCustomDialogListener {
		public void back(String result);
	}

	/**
	 * Toasts must be shown on the UI thread, so the message is posted to the Activity that the
	 * context is cast to.
	 */
	private void showMessage(final String msg) {
		Activity activity = (Activity) context;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				T.show(context, msg, 2);
			}
		});
	}

}
