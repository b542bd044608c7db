/*
 * Keeps one ImageView per address as children of this layout, with only one of them VISIBLE.
 * cycleTask reposts itself every CYCLE_DELAY ms and, each time, hides the current image and shows
 * the next one. setImageResources rebuilds the children and starts the cycle, while
 * startImageCycle and pushImageCycle start and stop it. Loading the pictures and handling clicks
 * are left to the listener.
 */
package com.dh.wlzn.mellavik.view.advertisement;

import java.util.ArrayList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Box of the home screens' advertisement images (R.id.ad_view): shows one image at a time and
 * moves on to the next every few seconds while the cycle runs.
 */
public class ImageCycleView extends LinearLayout {

	/**
	 * Milliseconds between two image changes.
	 */
	private static final long CYCLE_DELAY = 3000;

	private final ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	private int current;

	private final Runnable cycleTask = new Runnable() {
		public void run() {
			// With zero or one image nothing is switched, but the task still reposts itself below,
			// so it keeps running until pushImageCycle removes it.
			if (imageViews.size() > 1) {
				imageViews.get(current).setVisibility(View.GONE);
				// Wraps around to the first image: with 3 images, current runs 0, 1, 2, 0.
				current = (current + 1) % imageViews.size();
				imageViews.get(current).setVisibility(View.VISIBLE);
			}
			postDelayed(this, CYCLE_DELAY);
		}
	};

	public ImageCycleView(Context context) {
		super(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the images of the given addresses; the listener loads each and handles clicks. */
	public void setImageResources(ArrayList<String> imageUrlList, ArrayList<String> imageNameList,
			final ImageCycleViewListener listener) {
		// Starts from scratch, so a second call replaces the old images instead of adding to them,
		// and current is back on the first one.
		removeAllViews();
		imageViews.clear();
		current = 0;
		// A null list leaves the layout empty and returns before startImageCycle is called.
		if (imageUrlList == null) {
			return;
		}
		for (int i = 0; i < imageUrlList.size(); i++) {
			// The index is copied into a final local so each click listener reports its own
			// image's position.
			final int position = i;
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
			imageView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					listener.onImageClick(position, v);
				}
			});
			addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			imageViews.add(imageView);
			listener.displayImage(imageUrlList.get(i), imageView);
		}
		startImageCycle();
	}

	public void startImageCycle() {
		// Removing any pending run first keeps a single task in the queue, so repeated calls don't
		// make the images change faster.
		removeCallbacks(cycleTask);
		postDelayed(cycleTask, CYCLE_DELAY);
	}

	public void pushImageCycle() {
		removeCallbacks(cycleTask);
	}

	public interface ImageCycleViewListener {
		void onImageClick(int position, View imageView);

		void displayImage(String imageURL, ImageView imageView);
	}
}
