package com.dh.wlzn.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Full-screen guide shown over a screen the first time it opens; a tap anywhere asks the
 * listener to close it.
 */
public class GuidDialog extends Dialog {

	public interface DismissListener {
		void dialogDismiss();
	}

	private View view;

	public GuidDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Sets the guide layout (shown once the dialog is created, so callers may still request
	 * window features after this). type tells which screen's guide it is (2 bidding, 3 insurance).
	 */
	public void setXML(int layout, int type, final DismissListener listener) {
		view = LayoutInflater.from(getContext()).inflate(layout, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.dialogDismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
	}
}
