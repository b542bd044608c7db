// Stand-in for MPAndroidChart's legend (outside library, not available here); nothing is drawn.
package com.github.mikephil.charting.components;

public class Legend {
    public void setPosition(LegendPosition position) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }

    public enum LegendPosition {
        RIGHT_OF_CHART
    }
}
