package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.x Legend. Only its switch is called, and the callers turn it off;
 * LineChart draws no legend.
 */
public class Legend {

    /**
     * Ignored here, where MPAndroidChart stores the flag.
     */
    public void setEnabled(boolean enabled) {
    }
}
