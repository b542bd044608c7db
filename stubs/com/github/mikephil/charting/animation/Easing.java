// Stand-in for MPAndroidChart's easing curves (outside library, not available here).
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInCubic
    }
}
