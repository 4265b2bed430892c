package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 3.x Entry (not served by Maven Central): one point of a series,
 * x/y plus the caller's own data object.
 */
public class Entry {

    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
