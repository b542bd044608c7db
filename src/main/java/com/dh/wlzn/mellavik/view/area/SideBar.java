/*
 * Splits the view's height into equal rows, one per entry of LETTERS, draws each letter centred in
 * its row, and maps a touch's y to the same row. While the finger is down, each down or move event
 * sends the row's letter to the listener and shows it in textDialog. A release or cancel hides
 * textDialog. Both the listener and textDialog are optional.
 */
package com.dh.wlzn.mellavik.view.area;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Column of letters A-Z and #; touching one reports it and shows it large in the given TextView.
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	private OnTouchingLetterChangedListener listener;
	private TextView textDialog;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		// 12 multiplied by the screen density, so the letters are 12dp high on any screen.
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
	}

	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// There are 27 rows: a view 540 px high gives rows of 20 px.
		float rowHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			// The baseline sits at the bottom of row i, for example at 20 px for "A" and 40 px for
			// "B".
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With a height of 540 px, y = 250 gives 250 / 540 * 27 = 12.5, truncated to 12, which is
		// "M". The cast truncates toward zero, so a y slightly above the top (-5 px gives -0.25)
		// still maps to 0, "A". Values past either end are ignored below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		// Every move inside a row reports its letter again, even when it is unchanged, so the
		// listener may get repeats.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
		} else if (index >= 0 && index < LETTERS.length) {
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (textDialog != null) {
				textDialog.setText(LETTERS[index]);
				textDialog.setVisibility(View.VISIBLE);
			}
		}
		// Claiming every event keeps the move and up events coming to this view.
		return true;
	}
}
