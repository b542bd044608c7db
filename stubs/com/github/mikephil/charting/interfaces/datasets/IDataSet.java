// Stand-in for MPAndroidChart's data set interface (outside library, not available here).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();
}
