/*
 * Pinch input goes to a ScaleGestureDetector, and one-finger drags pan only while zoomed in. Both
 * edit one Matrix shown in MATRIX mode, with scale holding the zoom added on top of the fit-centre
 * view.
 */
package com.dh.wlzn.mellavik.view.usercontrol;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image that the user zooms with two fingers (between 1x and 4x) and drags with one.
 */
public class ZoomImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float scale = 1f;
	private float lastX, lastY;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the new total to 1–4 and turns it back into a step: at scale 3, a pinch
				// factor of 2 aims for 6, is held to 4, and so the step is 4/3.
				float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
				scale *= factor;
				startMatrix();
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	/** Leaves the fit-centre display for matrix mode, starting from what is shown now. */
	private void startMatrix() {
		if (getScaleType() != ScaleType.MATRIX) {
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
			// When one of two fingers lifts, the other becomes the reference point, so the next
			// move does not jump.
			int keep = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(keep);
			lastY = event.getY(keep);
		}
		if (event.getPointerCount() == 1 && scale > 1f) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				setImageMatrix(matrix);
			}
			lastX = event.getX();
			lastY = event.getY();
		}
		super.onTouchEvent(event);
		// Always returns true so the view keeps receiving the whole gesture.
		return true;
	}
}
