// Stand-in for MPAndroidChart's percent label format (outside library, not available here): one
// decimal and a percent sign, e.g. 66.7 %.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
