package com.dh.wlzn.mellavik.activity.wholeorder;

import com.dh.wlzn.mellavik.activity.BaseActivity;

/**
 * Base of the screens that close on a rightward swipe; the swipe is SwipeBackActivity's, reached
 * through BaseActivity.
 */
public abstract class SlideBackActivity extends BaseActivity {
}
