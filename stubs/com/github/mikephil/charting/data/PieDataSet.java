// Stand-in for MPAndroidChart's pie data set (outside library, not available here): it keeps the
// slices' values, their colours and the value-label switch; slice spacing and the selection shift
// are not drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class PieDataSet implements IDataSet<Entry> {
    private final List<Entry> values;
    private List<Integer> colors;
    private boolean drawValues = true;

    public PieDataSet(List<Entry> values, String label) {
        this.values = values;
    }

    public List<Entry> getYVals() {
        return values;
    }

    /** The colour of the slice at this index; the colours repeat when there are fewer. */
    public int getColor(int index) {
        return colors == null || colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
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
        this.colors = colors;
    }

    public void setSelectionShift(float shift) {
    }
}
