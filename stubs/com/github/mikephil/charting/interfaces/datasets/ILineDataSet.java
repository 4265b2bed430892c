package com.github.mikephil.charting.interfaces.datasets;

/**
 * Stand-in for MPAndroidChart 3.x ILineDataSet: the type LineData holds and IFillFormatter is
 * given; LineDataSet is its one kind here.
 */
public interface ILineDataSet {
}
