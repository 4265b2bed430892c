package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart 3.x AxisBase: what the x and y axes share (range, label formatter,
 * text and grid look). LineChart reads these to draw the axis.
 */
public abstract class AxisBase {

    public int textColor = 0xff000000;
    public int gridColor = 0xffcccccc;
    public boolean drawGridLines = true;
    /** Dash on and off lengths and phase; null draws solid grid lines. */
    public float[] gridDash;
    public IAxisValueFormatter valueFormatter;

    private boolean customMin;
    private boolean customMax;
    private float axisMinimum;
    private float axisMaximum;

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    /** The callers turn granularity off: the labels stand at evenly spaced values. */
    public void setGranularityEnabled(boolean enabled) {
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** Fixes the low end of the axis; without it the range starts at the data's minimum. */
    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
    }

    /** Fixes the high end of the axis; without it the range ends at the data's maximum. */
    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Sets the range from the data's minimum and maximum where no fixed end was given. */
    public void calculate(float dataMin, float dataMax) {
        // Unlike MPAndroidChart, which pads each free end by the axis space and widens a range of
        // zero by one each way, this stub takes the data's minimum and maximum unchanged, so equal
        // values give a range of zero.
        if (!customMin) {
            axisMinimum = dataMin;
        }
        if (!customMax) {
            axisMaximum = dataMax;
        }
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }
}
