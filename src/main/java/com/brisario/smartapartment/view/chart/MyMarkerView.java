/*
 * Chart marker that fills its single text view from the highlighted entry before the base class
 * positions the marker.
 */
package com.brisario.smartapartment.view.chart;

import android.content.Context;
import android.widget.TextView;

import com.brisario.smartapartment.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * 图表气泡: shows the date and value of the touched point.
 */
public class MyMarkerView extends MarkerView {

    public TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.marker_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's attached data goes on the first line, and a null prints as "null". The y
        // value goes on the second line cast to int, which truncates it: 23.9 shows 23.
        tvContent.setText(e.getData() + "\n" + (int) e.getY());
        super.refreshContent(e, highlight);
    }
}
