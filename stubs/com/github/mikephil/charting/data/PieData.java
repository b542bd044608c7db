// Stand-in for MPAndroidChart's pie data (outside library, not available here): it keeps its one
// data set; nothing draws the slice labels or the value text.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.Collections;
import java.util.List;

public class PieData {
    private final List<PieDataSet> dataSets;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.dataSets = Collections.singletonList(dataSet);
    }

    public List<PieDataSet> getDataSets() {
        return dataSets;
    }

    public void setValueFormatter(PercentFormatter formatter) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }
}
