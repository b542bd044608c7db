/*
 * A dialog with a centered, themed wait layout. The constructor is private, so every instance
 * comes from createDialog, which always sets the content view that setMessage later looks into.
 */
package com.dh.wlzn.mellavik.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dh.wlzn.R;

/**
 * Spinning wait dialog with a message under it.
 */
public class CustomProgressDialog extends Dialog {

	private CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.custom_progress_dialog);
		// Sets the window's gravity to center.
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	/**
	 * findViewById finds the text view because createDialog has already set the layout.
	 */
	public void setMessage(String message) {
		((TextView) findViewById(R.id.custom_progress_message)).setText(message);
	}
}
