/*
 * Shows the update prompt from the dialog_checkupdate layout and forwards its two buttons to a
 * DialogClickListener. The buttons do not dismiss the dialog themselves, so the listener decides
 * what happens.
 */
package com.dh.wlzn.mellavik.activity.checkupdate;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;

/**
 * 版本更新提示框
 */
public class CustomAlertDialog extends Dialog {

	public interface DialogClickListener {
		void cancelClick();

		void okClick();
	}

	/**
	 * Null until setDialogClickListener is called, and the button handlers call it unchecked, so
	 * set it before the dialog is shown.
	 */
	private DialogClickListener listener;

	public CustomAlertDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_checkupdate);
		findViewById(R.id.checkupdate_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.cancelClick();
			}
		});
		findViewById(R.id.checkupdate_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.okClick();
			}
		});
	}

	public void setDialogClickListener(DialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void setTitle(CharSequence title) {
		((TextView) findViewById(R.id.checkupdate_title)).setText(title);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.checkupdate_message)).setText(message);
	}
}
