package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.x Legend: only its switch is used, and the callers turn it off,
 * so no legend is drawn.
 */
public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
