package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.x LineDataSet (not served by Maven Central): one line's entries
 * and look. LineChart reads the fields to draw it; it draws no icons and no legend, so neither
 * setDrawIcons nor the label has an effect.
 */
public class LineDataSet implements ILineDataSet {

    public List<Entry> values;
    public int color = Color.DKGRAY;
    /** Line width in dp. */
    public float lineWidth = 1f;
    public boolean drawValues = true;
    public boolean drawCircles = true;
    public boolean drawCircleHole = true;
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    /** Value text size in dp. */
    public float valueTextSize = 10f;
    public int highLightColor = Color.GRAY;
    public boolean drawHorizontalHighlightIndicator = true;
    public boolean drawFilled;
    public Drawable fillDrawable;
    public int fillColor = Color.LTGRAY;
    public int fillAlpha = 100;
    public IFillFormatter fillFormatter;

    public float xMin;
    public float xMax;
    public float yMin;
    public float yMax;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        notifyDataSetChanged();
    }

    public void setValues(List<Entry> values) {
        this.values = values;
        notifyDataSetChanged();
    }

    /** Works out the x and y range of the entries again. */
    public void notifyDataSetChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (Entry e : values) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float width) {
        // Stored as given, while MPAndroidChart clamps the width to 0–10 and converts it to pixels
        // at once.
        lineWidth = width;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlightIndicator = enabled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    /** Drawn (with fillAlpha) between the line and the fill position; wins over fillColor. */
    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setFillColor(int color) {
        // Leaves any fill drawable in place, so the drawable still wins, while MPAndroidChart
        // clears the drawable here.
        fillColor = color;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        // A null formatter is kept as null, while MPAndroidChart puts its default fill formatter
        // in its place.
        fillFormatter = formatter;
    }
}
