/*
 * Relative layout that inflates waybill_main into itself, as its own children, when created with
 * attributes, such as from XML.
 */
package com.dh.wlzn.mellavik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dh.wlzn.R;

public class WaybillView extends RelativeLayout{
    public WaybillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.waybill_main, this, true);
    }
}
