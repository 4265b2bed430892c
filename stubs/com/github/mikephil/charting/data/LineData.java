package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.x LineData: the data sets one LineChart draws, with their joint
 * x range.
 */
public class LineData {

    private final List<ILineDataSet> dataSets;
    public float xMin;
    public float xMax;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** Works out the x range over all sets again (after their values changed). */
    public void notifyDataChanged() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            LineDataSet s = (LineDataSet) set;
            if (!s.values.isEmpty()) {
                xMin = Math.min(xMin, s.xMin);
                xMax = Math.max(xMax, s.xMax);
            }
        }
    }
}
