/*
 * Passes each touch event to a GestureDetector before ListView sees it. A leftward fling that
 * moves more across than down, starting on a row the delete listener accepts, is reported through
 * onDelete. The list then gets a cancel in place of that event, so it does not also act on the
 * gesture. Single taps are reported but still go on to normal list handling.
 */
package com.dh.wlzn.mellavik.view.deleSide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView whose rows are swiped to the left to ask for their deletion (OnDeleteListioner), and
 * that reports single taps (ListViewonSingleTapUpListenner).
 */
public class DelSlideListView extends ListView {

	private OnDeleteListioner deleteListioner;
	private ListViewonSingleTapUpListenner singleTapUpListenner;
	private final GestureDetector detector;

	public DelSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (singleTapUpListenner != null) {
					singleTapUpListenner.onSingleTapUp();
				}
				// Returning false leaves the tap to the ListView, so row clicks still happen.
				return false;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// e1 can be null. The leftward distance must exceed the vertical distance: 120 px
				// left with 30 px down passes, while 40 px left with 60 px down does not.
				if (e1 == null || deleteListioner == null
						|| e1.getX() - e2.getX() <= Math.abs(e1.getY() - e2.getY())) {
					return false;
				}
				// The row under the point where the fling began, not where it ended.
				int position = pointToPosition((int) e1.getX(), (int) e1.getY());
				if (position == INVALID_POSITION || !deleteListioner.isCandelete(position)) {
					return false;
				}
				deleteListioner.onDelete(position);
				return true;
			}
		});
	}

	public void setDeleteListioner(OnDeleteListioner deleteListioner) {
		this.deleteListioner = deleteListioner;
	}

	public void setSingleTapUpListenner(ListViewonSingleTapUpListenner singleTapUpListenner) {
		this.singleTapUpListenner = singleTapUpListenner;
	}

	/** The swiped row was deleted: the list is back to its plain state. */
	public void deleteItem() {
		// Only tells the listener the list is back to normal; no row is removed here.
		if (deleteListioner != null) {
			deleteListioner.onBack();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (detector.onTouchEvent(ev)) {
			// A copy is changed into a cancel so the incoming event stays untouched; the copy is
			// recycled right after use.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
