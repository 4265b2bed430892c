package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.x Description: the chart's description label; only its switch is
 * used, and the callers turn it off, so nothing of it is drawn.
 */
public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
