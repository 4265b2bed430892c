/*
 * Configures a charting-library LineChart with two filled lines that share one x index. Integer
 * counts are drawn against the left axis, labelled in thousands, and rates against a fixed 0 to
 * 100 percent right axis. The constructor stores the activity and chart, then runs initChart once
 * to set styling, touch behaviour, the marker and the axis formatters. On its first call, setData
 * builds both data sets through the two create methods; on later calls it writes the new values
 * into the existing sets in place. The x-axis labels are read from the dates list that setData
 * stores.
 */
package app.chart;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.view.chart.MyMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrendLineChart {

    public Activity activity;

    public LineChart chart;

    /**
     * X-axis labels, indexed by entry position. Only setData assigns this list, and the x-axis
     * formatter reads it on every label draw, so it must cover every x index the chart shows.
     */
    public List<String> dates;

    /**
     * Both fields are assigned before initChart runs, because initChart uses activity to build the
     * marker view and uses chart throughout.
     */
    public TrendLineChart(Activity activity, LineChart chart) {
        this.chart = chart;
        this.activity = activity;
        initChart();
    }

    /**
     * 初始化表格
     */
    public final void initChart() {
        //背景颜色
        chart.setBackgroundColor(Color.WHITE);
        //不显示图表的说明
        chart.getDescription().setEnabled(false);
        //nodata
        chart.setNoDataText("暂无数据");
        chart.setNoDataTextColor(0xff999999);

        //可以触摸
        chart.setTouchEnabled(true);
        // Both callbacks are empty, so selecting or clearing a value starts no app action beyond
        // the chart's own behaviour.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        chart.setDrawGridBackground(false);

        //MyMarkerView 气泡
        MarkerView markerView = new MyMarkerView(activity, R.layout.custom_marker_view_layout);
        //设置view
        markerView.setChartView(chart); // For bounds control
        //设置应该用于该图表的IMarker
        chart.setMarker(markerView); // Set the marker to the chart
        // enable touch gestures// 启用触摸手势
        chart.setDragEnabled(true);
        //启用或禁用以缩放
        chart.setScaleEnabled(true);
        //一个图表是可以缩放的在轴。(x缩放)
        chart.setScaleXEnabled(true);
        //在y轴缩放
        chart.setScaleYEnabled(true);
        // 启用双指缩放
        chart.setPinchZoom(true);

        XAxis xAxis = chart.getXAxis();
        // 不绘制x轴网格线
        xAxis.setDrawGridLines(false);
        //设置轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置文字颜色
        xAxis.setTextColor(0xff999999);
        // 不避免首尾标签被裁剪
        xAxis.setAvoidFirstLastClipping(false);

        // x轴自定义
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float axis value is truncated to an entry index, and indices at or past the
                // end of dates get an empty label. Otherwise the date's dashes become slashes and
                // the label starts two characters before the last slash: "abcd-ef-gh" becomes
                // "abcd/ef/gh", whose last slash is at 7, so substring(5) gives "ef/gh".
                int i = (int) value;
                if (i >= dates.size()) {
                    return "";
                }
                return dates.get(i).replace("-", "/").substring(dates.get(i).replace("-", "/").lastIndexOf("/") - 2);
            }
        });

        // YAxis 左侧开始
        YAxis leftAxis = chart.getAxisLeft();
        // Dash length is 10 and the gap is 10000, so each horizontal grid line draws as one short
        // dash followed by a very long gap.
        leftAxis.enableGridDashedLine(10f, 10 * 1000f, 0f);
        leftAxis.setTextColor(0xff999999);
        // 50000 is only a starting value; setData replaces it with 1.25 times the largest count.
        leftAxis.setAxisMaximum(1000 * 50);
        leftAxis.setAxisMinimum(0F);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(0xff999999);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setGranularityEnabled(false);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Integer division drops the remainder, so 12500 shows as "12k" and any value
                // below 1000 shows as "0k".
                int myValue = (int) value;
                return myValue / 1000 + "k";
            }
        });
        // YAxis 左侧结束

        // YAxis 右侧开始
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTextColor(0xff999999);
        // The rate set is bound to this axis in createRateDataSet, so rates are scaled against a
        // fixed 0 to 100 range and values above 100 fall outside it.
        rightAxis.setAxisMaximum(100);
        rightAxis.setAxisMinimum(0F);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGridColor(0xff999999);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int mvalue = (int) value;
                return mvalue + "%";
            }
        });
        // YAxis 右侧结束

        chart.animateX(1500);

        // With the legend off, data set labels such as the rate set's name are not shown in a
        // legend.
        Legend l = chart.getLegend();
        l.setEnabled(false);
    }

    /**
     * 设置线路及路线的内容
     */
    public void setData(List<String> dates, List<Integer> counts, List<Double> rates) {
        // Precondition: dates must be at least as long as counts and rates, because both loops
        // below index it with the same i.
        this.dates = dates;

        ArrayList<Entry> countValues = new ArrayList<>();

        for (int i = 0; i < counts.size(); i++) {
            // Each entry's x is its list position, and the matching date string is attached as the
            // entry's data object.
            countValues.add(new Entry(i, counts.get(i), dates.get(i)));
        }
        //y轴显示到数据最大值的1.25
        float max = (float) Collections.max(counts);
        max = max / 0.8f;
        chart.getAxisLeft().setAxisMaximum(max);

        ArrayList<Entry> rateValues = new ArrayList<>();
        for (int i = 0; i < rates.size(); i++) {
            // Unboxes the Double, then narrows it to the float that Entry stores; a null element
            // would throw here.
            float value = (float) (double) rates.get(i);
            rateValues.add(new Entry(i, value, dates.get(i)));
        }

        // The reuse path assumes the set at index 0 is the count set and the set at index 1 is the
        // rate set, which is the order the else branch adds them in.
        if (chart.getData() != null &&
                ((LineData) chart.getData()).getDataSetCount() > 0) {

            LineDataSet countSet = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(0);
            countSet.setValues(countValues);
            // Each set recalculates its own min and max first, then the LineData and the chart
            // recalculate theirs, so the axes fit the new values.
            countSet.notifyDataSetChanged();

            LineDataSet rateSet = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(1);
            rateSet.setValues(rateValues);
            rateSet.notifyDataSetChanged();

            ((LineData) chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();


        } else {
            // 设置数据
            LineDataSet countSet = createCountDataSet(countValues);
            LineDataSet rateSet = createRateDataSet(rateValues);
            // 添加到动态的数据
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            // Order matters: later calls to setData fetch the two sets by these positions.
            dataSets.add(countSet); // add the datasets
            dataSets.add(rateSet);
            //根据LineDataSet创建LineData
            LineData data = new LineData(dataSets);


            chart.setData(data);
        }

        // Requests a redraw on both the update path and the first-load path.
        chart.invalidate();
    }

    /**
     * Builds the rate line: a thin line with no value labels or circles, bound to the right axis
     * so it scales 0 to 100, and with only the vertical highlight line drawn.
     */
    public final LineDataSet createRateDataSet(ArrayList<Entry> rateValues) {
        LineDataSet set1 = new LineDataSet(rateValues, "入住率");
        set1.setColor(activity.getResources().getColor(R.color.colorChartWeb));
        // 设置线宽
        set1.setLineWidth(1f);
        // 不显示数值
        set1.setDrawValues(false);
        set1.setDrawIcons(false);
        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

        set1.setValueTextSize(9f);
        set1.setHighLightColor(activity.getResources().getColor(R.color.colorChartHighLight));
        set1.setDrawHorizontalHighlightIndicator(false);

        set1.setDrawFilled(true);

        // On API 18 and above the area under the line is filled with a drawable at alpha 50 of
        // 255. Below that it is filled with the solid line colour at alpha 100.
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.chart_web_bg);
            set1.setFillDrawable(drawable);
            set1.setFillAlpha(50);
        } else {
            set1.setFillColor(activity.getResources().getColor(R.color.colorChartWeb));
            set1.setFillAlpha(100);
        }


        // 填充到左轴最小值
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // The fill reaches down to the left axis minimum. Both axes have a fixed minimum
                // of 0, so this is the zero line for this right-axis set too.
                return chart.getAxisLeft().getAxisMinimum();
            }


        });

        return set1;
    }

    /**
     * Styled like the rate line, but with an empty label and the library's default axis
     * dependency, the left axis, so counts scale against the left maximum that setData computes.
     */
    public final LineDataSet createCountDataSet(ArrayList<Entry> countValues) {
        LineDataSet set2 = new LineDataSet(countValues, "");
        set2.setLineWidth(1f);
        set2.setColor(activity.getResources().getColor(R.color.colorChartOrder));
        set2.setDrawIcons(false);
        set2.setDrawValues(false);
        set2.setDrawCircles(false);
        set2.setDrawCircleHole(false);
        set2.setValueTextSize(9f);
        set2.setHighLightColor(activity.getResources().getColor(R.color.colorChartHighLight));
        set2.setDrawHorizontalHighlightIndicator(false);

        set2.setDrawFilled(true);
        // set the filled area

        set2.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return chart.getAxisLeft().getAxisMinimum();
            }


        });

        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.chart_order_bg);
            set2.setFillDrawable(drawable);
            set2.setFillAlpha(50);
        } else {
            set2.setFillColor(activity.getResources().getColor(R.color.colorChartOrder));
            set2.setFillAlpha(100);
        }


        return set2;
    }

}
