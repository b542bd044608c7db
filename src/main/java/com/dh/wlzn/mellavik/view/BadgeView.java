/*
 * Builds its red rounded background and white centered text in code, so it needs no layout or
 * style resources.
 */
package com.dh.wlzn.mellavik.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small red round badge showing a count (the unread messages).
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		// A radius of 100 px exceeds half the height of a small badge, so the ends become fully
		// round.
		background.setCornerRadius(100);
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		// 4 dp of side padding: at density 2 it is 8 px, keeping multi-digit counts off the curved
		// edge.
		int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, 0, padding, 0);
	}
}
