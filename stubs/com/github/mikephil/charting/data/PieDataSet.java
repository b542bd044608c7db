// Stand-in for MPAndroidChart's pie data set (outside library, not available here): it keeps the
// value-label switch; nothing draws its values or look (colours, spacing).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class PieDataSet implements IDataSet<Entry> {
    private boolean drawValues = true;

    public PieDataSet(List<Entry> values, String label) {
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setSliceSpace(float space) {
    }

    public void setColors(List<Integer> colors) {
    }

    public void setSelectionShift(float shift) {
    }
}
