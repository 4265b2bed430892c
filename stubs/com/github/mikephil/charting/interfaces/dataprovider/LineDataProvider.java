package com.github.mikephil.charting.interfaces.dataprovider;

/**
 * Stand-in for MPAndroidChart 3.x LineDataProvider: the chart handed to IFillFormatter
 * (LineChart implements it).
 */
public interface LineDataProvider {
}
