package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stand-in for MPAndroidChart 3.x LineChart (not served by Maven Central): a View that draws the
 * LineDataSets of its LineData on its Canvas as lines (filled, with circles and values where the
 * set asks) against an x axis at the bottom and a left and a right y axis, each with its range,
 * grid lines and formatted labels. With touch enabled, a touch highlights the nearest entry, tells
 * the OnChartValueSelectedListener and draws the MarkerView over it. animateX reveals the lines
 * from left to right. The chart does not zoom or pan, so the drag, scale and pinch switches have no
 * effect; description and legend are not drawn.
 */
public class LineChart extends View implements LineDataProvider {

    private static final int LABEL_COUNT = 6;

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "";
    private int noDataTextColor = Color.BLACK;
    private boolean touchEnabled = true;
    private boolean drawGridBackground;
    private OnChartValueSelectedListener listener;
    private MarkerView marker;
    private Highlight highlight;
    private Entry selected;
    private float phaseX = 1f;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    /** Drops the data (the no-data text shows) and redraws. */
    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    /** Works out the axis ranges from the data sets again; does not redraw. */
    public void notifyDataSetChanged() {
        if (data == null) {
            return;
        }
        xAxis.calculate(data.xMin, data.xMax);
        calculateY(axisLeft);
        calculateY(axisRight);
    }

    /** Reveals the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void calculateY(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = set(i);
            if (set.axisDependency == axis.dependency && !set.values.isEmpty()) {
                min = Math.min(min, set.yMin);
                max = Math.max(max, set.yMax);
            }
        }
        if (min > max) {
            min = max = 0;
        }
        axis.calculate(min, max);
    }

    private LineDataSet set(int index) {
        return (LineDataSet) data.getDataSetByIndex(index);
    }

    private YAxis axisOf(LineDataSet set) {
        return set.axisDependency == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    private boolean hasEntries() {
        return data != null && data.xMin <= data.xMax;
    }

    private static float range(AxisBase axis) {
        float r = axis.getAxisMaximum() - axis.getAxisMinimum();
        return r == 0 ? 1 : r;
    }

    private float xPixel(float x) {
        return content.left + (x - xAxis.getAxisMinimum()) / range(xAxis) * content.width();
    }

    private float yPixel(YAxis axis, float y) {
        return content.bottom - (y - axis.getAxisMinimum()) / range(axis) * content.height();
    }

    private float yTick(YAxis axis, int i) {
        return axis.getAxisMinimum() + (axis.getAxisMaximum() - axis.getAxisMinimum()) * i / (LABEL_COUNT - 1);
    }

    private float labelWidth(YAxis axis) {
        float width = 0;
        for (int i = 0; i < LABEL_COUNT; i++) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(yTick(axis, i))));
        }
        return width;
    }

    private void calculateContent() {
        float pad = 8 * density;
        float text = paint.getTextSize();
        content.set(pad + labelWidth(axisLeft), pad + text / 2, getWidth() - pad - labelWidth(axisRight),
                getHeight() - pad - text * 1.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setPathEffect(null);
        if (!hasEntries()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        calculateContent();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xfff0f0f0);
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, content.left - 4 * density, Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, content.right + 4 * density, Paint.Align.LEFT);
        drawXAxis(canvas);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawSet(canvas, set(i));
        }
        drawHighlight(canvas);
    }

    private void drawGridLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(axis.gridColor);
        paint.setPathEffect(axis.gridDash == null ? null
                : new DashPathEffect(new float[]{axis.gridDash[0], axis.gridDash[1]}, axis.gridDash[2]));
        canvas.drawLine(x1, y1, x2, y2, paint);
        paint.setPathEffect(null);
    }

    private void drawLabel(Canvas canvas, AxisBase axis, String label, float x, float y, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.textColor);
        paint.setTextAlign(align);
        canvas.drawText(label, x, y, paint);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        for (int i = 0; i < LABEL_COUNT; i++) {
            float value = yTick(axis, i);
            float y = yPixel(axis, value);
            if (axis.drawGridLines) {
                drawGridLine(canvas, axis, content.left, y, content.right, y);
            }
            drawLabel(canvas, axis, axis.getFormattedLabel(value), x, y + paint.getTextSize() / 3, align);
        }
        float zero = yPixel(axis, 0);
        if (axis.drawZeroLine && zero >= content.top && zero <= content.bottom) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axis.gridColor);
            canvas.drawLine(content.left, zero, content.right, zero, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        int first = (int) Math.ceil(xAxis.getAxisMinimum());
        int last = (int) Math.floor(xAxis.getAxisMaximum());
        int step = Math.max(1, (int) Math.ceil((last - first + 1) / (float) LABEL_COUNT));
        for (int value = first; value <= last; value += step) {
            float x = xPixel(value);
            if (xAxis.drawGridLines) {
                drawGridLine(canvas, xAxis, x, content.top, x, content.bottom);
            }
            String label = xAxis.getFormattedLabel(value);
            float half = paint.measureText(label) / 2;
            if (xAxis.avoidFirstLastClipping) {
                x = Math.max(half, Math.min(x, getWidth() - half));
            }
            drawLabel(canvas, xAxis, label, x, content.bottom + paint.getTextSize() * 1.25f, Paint.Align.CENTER);
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set) {
        int count = (int) Math.ceil(set.values.size() * phaseX);
        if (count == 0) {
            return;
        }
        YAxis axis = axisOf(set);
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.values.get(i);
            if (i == 0) {
                line.moveTo(xPixel(e.getX()), yPixel(axis, e.getY()));
            } else {
                line.lineTo(xPixel(e.getX()), yPixel(axis, e.getY()));
            }
        }
        if (set.drawFilled) {
            float fillY = yPixel(axis, set.fillFormatter != null
                    ? set.fillFormatter.getFillLinePosition(set, this) : axis.getAxisMinimum());
            Path fill = new Path(line);
            fill.lineTo(xPixel(set.values.get(count - 1).getX()), fillY);
            fill.lineTo(xPixel(set.values.get(0).getX()), fillY);
            fill.close();
            if (set.fillDrawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                set.fillDrawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                set.fillDrawable.setAlpha(set.fillAlpha);
                set.fillDrawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.fillColor);
                paint.setAlpha(set.fillAlpha);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.color);
        paint.setStrokeWidth(set.lineWidth * density);
        canvas.drawPath(line, paint);
        for (int i = 0; i < count; i++) {
            Entry e = set.values.get(i);
            float x = xPixel(e.getX());
            float y = yPixel(axis, e.getY());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.color);
            if (set.drawCircles) {
                canvas.drawCircle(x, y, 4 * density, paint);
                if (set.drawCircleHole) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, 2 * density, paint);
                    paint.setColor(set.color);
                }
            }
            if (set.drawValues) {
                float textSize = paint.getTextSize();
                paint.setTextSize(set.valueTextSize * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(String.valueOf(e.getY()), x, y - 6 * density, paint);
                paint.setTextSize(textSize);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null || highlight.getDataSetIndex() >= data.getDataSetCount()) {
            return;
        }
        LineDataSet set = set(highlight.getDataSetIndex());
        float x = xPixel(highlight.getX());
        float y = yPixel(axisOf(set), highlight.getY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(set.highLightColor);
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        if (set.drawHorizontalHighlightIndicator) {
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (marker != null) {
            marker.refreshContent(selected, highlight);
            marker.draw(canvas, x, y);
        }
    }

    /**
     * A touch (down or move) in the plot area highlights the entry nearest to it (nearest in x,
     * then in y); a touch outside it clears the highlight.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            highlightAt(event.getX(), event.getY());
        }
        return true;
    }

    private void highlightAt(float px, float py) {
        calculateContent();
        selected = null;
        if (!content.contains(px, py)) {
            highlight = null;
            if (listener != null) {
                listener.onNothingSelected();
            }
            invalidate();
            return;
        }
        int selectedSet = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = set(i);
            for (Entry e : set.values) {
                float dx = Math.abs(xPixel(e.getX()) - px);
                float dy = Math.abs(yPixel(axisOf(set), e.getY()) - py);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    selected = e;
                    selectedSet = i;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        highlight = new Highlight(selected.getX(), selected.getY(), selectedSet);
        if (listener != null) {
            listener.onValueSelected(selected, highlight);
        }
        invalidate();
    }
}
