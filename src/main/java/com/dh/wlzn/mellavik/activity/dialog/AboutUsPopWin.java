/*
 * Shows the about-us layout as a full-screen, focusable popup with a transparent background. Its
 * close view runs the caller's listener if one is given, or otherwise a listener that only
 * dismisses the popup.
 */
package com.dh.wlzn.mellavik.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dh.wlzn.R;

/**
 * 关于我们
 */
public class AboutUsPopWin extends PopupWindow {

	public AboutUsPopWin(Context context, View.OnClickListener listener) {
		super(LayoutInflater.from(context).inflate(R.layout.popwin_aboutus, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// A caller-supplied listener replaces the built-in dismissal, so that listener has to
		// close the popup itself.
		getContentView().findViewById(R.id.aboutus_close).setOnClickListener(listener != null ? listener : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
