/*
 * Draws each entry of dataList at an offset of (i - selected) rows from the centre, plus moveLen,
 * the part of a drag not yet turned into a selection change. Text size and alpha shrink with
 * distance from the centre. Each move adds to moveLen and turns every half row past the centre
 * into a step of selected. A release sets moveLen back to 0, so the selected entry is centred, and
 * reports its text.
 */
package com.dh.wlzn.mellavik.view.carnumber;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of texts: the selected one is drawn large in the middle, the others smaller
 * above and below; dragging moves the selection and reports it on release.
 */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text);
	}

	private List<String> dataList = new ArrayList<String>();
	private int selected;
	private onSelectListener selectListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 40dp per row in pixels.
	 */
	private final float rowHeight;
	private float lastY;
	/**
	 * Dragged pixels not yet turned into a selection step, positive downward. It stays within
	 * about half a row, except at either end of the list, where selected can't move and moveLen
	 * keeps growing.
	 */
	private float moveLen;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		rowHeight = 40 * density;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.BLACK);
	}

	/**
	 * The given list is used directly, not copied. A null list makes onDraw throw.
	 */
	public void setData(List<String> data) {
		dataList = data;
		selected = 0;
		invalidate();
	}

	/**
	 * Precondition: index must be a valid position in dataList, since onDraw and the release
	 * handler index by it.
	 */
	public void setSelected(int index) {
		selected = index;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		selectListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < dataList.size(); i++) {
			// With a height of 400 px, rowHeight 80 (density 2), selected 3 and moveLen 0, entry 4
			// lands at 200 + 80 = 280.
			float y = getHeight() / 2f + (i - selected) * rowHeight + moveLen;
			float distance = Math.abs(y - getHeight() / 2f) / rowHeight;
			// The selected entry is 22dp and shrinks by 4dp per row of distance, down to 12dp.
			// Alpha starts at 255 and falls by 80 per row, down to 60. One row away that gives
			// 18dp and alpha 175.
			paint.setTextSize(Math.max(12, 22 - 4 * distance) * density);
			paint.setAlpha((int) Math.max(60, 255 - 80 * distance));
			// Subtracting half of descent + ascent (ascent is negative) centres the glyphs
			// vertically on y.
			canvas.drawText(dataList.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				moveLen += event.getY() - lastY;
				lastY = event.getY();
				// Each full row dragged moves the selection by one, within the list.
				while (moveLen > rowHeight / 2 && selected > 0) {
					// With rowHeight 80, a moveLen of 50 becomes one step toward the top and a
					// moveLen of -30. The entries are then drawn where they already were, so the
					// wheel doesn't jump.
					selected--;
					moveLen -= rowHeight;
				}
				while (moveLen < -rowHeight / 2 && selected < dataList.size() - 1) {
					selected++;
					moveLen += rowHeight;
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Cancel is treated like a release, so it also reports the current entry.
				moveLen = 0;
				invalidate();
				if (selectListener != null && !dataList.isEmpty()) {
					selectListener.onSelect(dataList.get(selected));
				}
				break;
		}
		return true;
	}
}
