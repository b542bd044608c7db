package com.dh.wlzn.mellavik.view.advertisement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Box of the home screens' advertisement images (R.id.ad_view); the home screens bind it by id.
 */
public class ImageCycleView extends LinearLayout {

	public ImageCycleView(Context context) {
		super(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
