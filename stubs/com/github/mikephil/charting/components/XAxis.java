package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.x XAxis: the horizontal axis; LineChart draws its labels at the
 * bottom, the one position the callers ask for.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public boolean avoidFirstLastClipping;

    /**
     * Ignored here, while MPAndroidChart stores the position, which defaults to TOP.
     */
    public void setPosition(XAxisPosition pos) {
    }

    /** When set, the first and last labels are moved inside the chart instead of being cut. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }
}
