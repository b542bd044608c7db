// Stand-in for MPAndroidChart's chart value (outside library, not available here); nothing draws
// it, so it holds nothing.
package com.github.mikephil.charting.data;

public class Entry {
    public Entry(float val, int xIndex) {
    }
}
