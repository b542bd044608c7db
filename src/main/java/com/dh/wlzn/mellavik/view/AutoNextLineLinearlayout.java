/*
 * Lays out children in rows that wrap at the parent's width. onMeasure measures every child at its
 * own size, works out each child's box from left to right and stores it in positions, keyed by the
 * child view. onLayout only copies those stored boxes onto the children, so a measure pass must
 * come before each layout. Each new row starts 5px below the lowest child of the row above it, and
 * children on the same row sit 8px apart.
 */
package com.dh.wlzn.mellavik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class AutoNextLineLinearlayout extends LinearLayout {

    private class Position {
        int left, top, right, bottom;
    }

    /**
     * Maps each child View to its Position from the last onMeasure; onLayout logs any child
     * missing from this map and does not place it.
     */
    Hashtable positions = new Hashtable();

    /**
     * Scratch values that onMeasure reuses and resets at its start; onLayout never reads them.
     */
    int left, right;
    int top, bottom;

    public AutoNextLineLinearlayout(Context context) {
        super(context);
    }

    public AutoNextLineLinearlayout(Context context, int defStyle,
                                    int orientation) {
        super(context);
    }

    public AutoNextLineLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LinearLayout.LayoutParams(0, 0);
    }

    /**
     * Returns the x of child j when it is the i-th child on its row: the left padding plus the
     * width of each earlier child on the row plus 8 for each. With padding 10 and widths 50 and
     * 60, getPosition(2,2) = 10+50+8+60+8 = 136. Requires j >= i.
     */
    public int getPosition(int i, int j) {
        if (i > 0) {
            return getPosition(i - 1, j - 1)
                    + (getChildAt(j - 1)).getMeasuredWidth() + 8;
        }

        return getPaddingLeft();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int j = 0; j < count; j++) {
            View child = getChildAt(j);
            Position position = (Position) positions.get(child);
            if (position != null)
                child.layout(position.left, position.top,
                        position.right, position.bottom);
            else
                Log.i("MyLayout", "error");
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        left = 0;
        right = 0;
        top = 5;
        bottom = 0;
        // lineStart: index of the first child on the current line
        int lineStart = 0;
        // rowBottom: lowest bottom among the children on the current line
        int rowBottom = 0;
        for (int k = 0; k < count; k++) {
            View child = getChildAt(k);
            // A spec value of 0 means UNSPECIFIED with size 0, so each child reports the size it
            // wants, whatever the parent's width.
            child.measure(0, 0);
            Position position = new Position();
            // k - lineStart is the child's index within its current row, which getPosition needs
            // as i.
            left = getPosition(k - lineStart, k);
            right = left + child.getMeasuredWidth();
            // Wraps when the child's right edge, including padding and the 8px gaps, reaches the
            // width; exactly reaching the width also wraps.
            if (right >= width) {
                // wrap to a new line
                left = 0;
                right = left + child.getMeasuredWidth();
                // New row top is the previous row's lowest bottom plus 5, e.g.
                // 5+30+5=40.
                top = rowBottom + 5;
                rowBottom = 0;
                lineStart = k;
            }
            bottom = top + child.getMeasuredHeight();
            rowBottom = Math.max(rowBottom, bottom);
            position.left = left;
            position.top = top + 3;
            position.right = right;
            position.bottom = bottom;

            positions.put(child, position);
        }

        setMeasuredDimension(width, bottom);
    }

}
