/*
 * Header height follows the finger while pulling down at the top. On release it either locks at
 * mRefreshHeight and calls onRefresh, or collapses. Load-more starts on a footer tap or on an
 * upward drag past the same threshold at the bottom. The caller must end each cycle with
 * stopRefresh, stopLoadMore or noData; until then a new refresh or load-more is refused. Every
 * touch is still passed to ListView.
 */
package com.dh.wlzn.mellavik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.wlzn.R;

/**
 * ListView with pull-down-to-refresh and load-more. Its header is always the first row, so item
 * positions run one ahead of the adapter's.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * May stay null; refresh and load-more then only change the header and footer state.
     */
    private IXListViewListener mListener;
    private final View mHeaderContent;
    private final TextView mHeaderHint;
    private final TextView mHeaderTime;
    private final View mFooterView;
    private final TextView mFooterHint;
    /**
     * 60 dp threshold for both pulls; at density 3 it is 180 px.
     */
    private final int mRefreshHeight;
    /**
     * -1 means no drag is in progress; the first MOVE then takes its own Y, giving a delta of 0.
     */
    private float mLastY = -1;
    /**
     * Upward finger travel summed while the last row is visible; reset on each DOWN and release.
     */
    private float mPulledUp;
    private boolean mEnablePullRefresh = true;
    /**
     * True from release past the threshold until stopRefresh; it blocks new pulls and keeps the
     * loading hint.
     */
    private boolean mPullRefreshing;
    private boolean mEnablePullLoad;
    /**
     * True from startLoadMore until stopLoadMore, noData or setPullLoadEnable.
     */
    private boolean mPullLoading;
    private boolean mNoData;
    /**
     * Guards addFooterView and removeFooterView so the footer is attached at most once.
     */
    private boolean mFooterAdded;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        mHeaderContent = header.findViewById(R.id.xlistview_header_content);
        mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
        mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        // Not selectable and added first, so it is row 0 and getFirstVisiblePosition() == 0 means
        // the header is showing.
        addHeaderView(header, null, false);
        // The footer is only attached by setPullLoadEnable(true), so load-more is off by default.
        mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap goes through the same guards as a drag.
                startLoadMore();
            }
        });
        mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    /** Shows the load-more footer (and clears an earlier noData()) or hides it. */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Re-enabling clears the no-data and loading states, so a refreshed list can page again.
        mNoData = false;
        mPullLoading = false;
        mFooterHint.setText(R.string.xlistview_footer_hint_normal);
        if (enable && !mFooterAdded) {
            addFooterView(mFooterView, null, false);
            mFooterAdded = true;
        } else if (!enable && mFooterAdded) {
            removeFooterView(mFooterView);
            mFooterAdded = false;
        }
    }

    /** The last page has come: no more load-more until setPullLoadEnable(true). */
    public void noData() {
        mNoData = true;
        mPullLoading = false;
        mFooterHint.setText(R.string.xlistview_footer_hint_nodata);
    }

    public void stopRefresh() {
        // Without a refresh running, nothing changes, so a header the user is dragging is not
        // collapsed.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            // mPullRefreshing is cleared first, so setHeaderHeight also resets the hint to normal.
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterHint.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    private void startLoadMore() {
        // Disabled, already loading, or past the last page: the call is ignored.
        if (!mEnablePullLoad || mPullLoading || mNoData) {
            return;
        }
        mPullLoading = true;
        mFooterHint.setText(R.string.xlistview_footer_hint_loading);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // Assumes the header content sits in a LinearLayout; other parent params would throw
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
        // Negative heights from pushing up are clamped, so the header never goes below 0.
        lp.height = Math.max(height, 0);
        mHeaderContent.setLayoutParams(lp);
        // During a refresh the loading hint stays; otherwise with a 180 px threshold, 200 px shows
        // the ready hint and 150 px the normal one.
        if (!mPullRefreshing) {
            mHeaderHint.setText(lp.height > mRefreshHeight ? R.string.xlistview_header_hint_ready
                    : R.string.xlistview_header_hint_normal);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPulledUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Covers a MOVE arriving without a preceding DOWN.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Resizes the header only at the top, and only when it is already open or the
                // finger moves down, so pushing up shrinks an open header.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Damped by 1.8: a 90 px finger move grows the header by 50 px.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / 1.8f));
                    // Keeps the list scrolled to the header while it grows.
                    setSelection(0);
                } else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    mPulledUp -= deltaY;
                }
                break;
            // Any other action, including UP and CANCEL, ends the drag.
            default:
                mLastY = -1;
                if (getHeaderHeight() > mRefreshHeight && !mPullRefreshing) {
                    mPullRefreshing = true;
                    mHeaderHint.setText(R.string.xlistview_header_hint_loading);
                    // Called after mPullRefreshing is set, so the loading hint is not overwritten;
                    // the header snaps to exactly the threshold.
                    setHeaderHeight(mRefreshHeight);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (!mPullRefreshing) {
                    setHeaderHeight(0);
                }
                // With a 180 px threshold, 200 px of upward travel at the bottom starts load-more.
                if (mPulledUp > mRefreshHeight) {
                    startLoadMore();
                }
                mPulledUp = 0;
                break;
        }
        // Always forwarded so normal scrolling, flinging and clicks keep working.
        return super.onTouchEvent(ev);
    }
}
