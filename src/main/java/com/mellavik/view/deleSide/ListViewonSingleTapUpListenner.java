/*
 * Callback interface with one no-argument method, set on DelSlideListView through
 * setSingleTapUpListenner.
 */
package com.mellavik.view.deleSide;

public interface ListViewonSingleTapUpListenner {
	public void onSingleTapUp();
}
