/*
 * A TextView that always reports that it has focus and ignores focus changes, so text set to
 * ellipsize as a marquee keeps scrolling even while another view holds focus.
 */
package com.dh.wlzn.mellavik.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeText extends AppCompatTextView {


    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
                super(context, attrs);

    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**强制获取焦点.**/
    @Override
    public boolean isFocused() {
        // Returns true on every call, not only after a focus request, so the marquee never stops.
        return true;
    }
    /**忽略焦点变化，什么都不做.**/
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {

    }
}
