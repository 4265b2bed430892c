package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.x Description: the chart's description label. Only its switch is
 * called, and the callers turn it off; LineChart draws no description.
 */
public class Description {

    /**
     * Ignored here, where MPAndroidChart stores the flag.
     */
    public void setEnabled(boolean enabled) {
    }
}
