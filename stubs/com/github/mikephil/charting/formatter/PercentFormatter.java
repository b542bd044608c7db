// Stand-in for MPAndroidChart's percent label format (outside library, not available here).
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
