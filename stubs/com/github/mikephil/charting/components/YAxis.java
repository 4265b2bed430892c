package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.x YAxis: a vertical axis (left or right); each data set is
 * scaled against the one it depends on.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public final AxisDependency dependency;
    public boolean drawZeroLine;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }
}
