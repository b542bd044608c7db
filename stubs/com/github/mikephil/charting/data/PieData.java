// Stand-in for MPAndroidChart's pie data (outside library, not available here): it keeps the slice
// labels, its one data set and how the values are written (format, text size and colour).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.Collections;
import java.util.List;

public class PieData {
    private final List<String> xVals;
    private final List<PieDataSet> dataSets;
    private PercentFormatter formatter;
    private float valueTextSize = 17f;
    private int valueTextColor = Color.BLACK;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSets = Collections.singletonList(dataSet);
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<PieDataSet> getDataSets() {
        return dataSets;
    }

    /** The value as it is written on the chart: through the formatter if one is set. */
    public String format(float value) {
        return formatter == null ? String.valueOf(value) : formatter.getFormattedValue(value);
    }

    public void setValueFormatter(PercentFormatter formatter) {
        this.formatter = formatter;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
