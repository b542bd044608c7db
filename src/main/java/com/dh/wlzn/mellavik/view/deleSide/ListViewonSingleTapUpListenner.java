/*
 * Callback with one no-argument method for a single tap-up event.
 */
package com.dh.wlzn.mellavik.view.deleSide;

public interface ListViewonSingleTapUpListenner{
	public void onSingleTapUp();
}
