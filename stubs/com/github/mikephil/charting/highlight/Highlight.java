// Stand-in for MPAndroidChart's highlighted value (outside library, not available here).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
