/*
 * Finishes the activity when the user flings rightward more than 200 pixels in screen coordinates
 * while M_SIDE_BACK_STATE is true. onTouchEvent feeds each touch to the GestureDetector, so only
 * touches not consumed by child views count.
 */
package com.dh.wlzn.mellavik.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

public abstract class SwipeBackActivity extends FragmentActivity {

	public boolean M_SIDE_BACK_STATE= true;
	private GestureDetector mDetector;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDetector = new GestureDetector(this,new GestureDetector.SimpleOnGestureListener(){
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				// E.g. a fling from raw x 40 to 300 moves 260 > 200.
				if ((e2.getRawX() - e1.getRawX()) > 200&&M_SIDE_BACK_STATE) {
					finish();
				}
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	
}
