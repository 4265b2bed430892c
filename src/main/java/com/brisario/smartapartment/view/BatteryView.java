/*
 * Draws a white horizontal battery icon: a stroked rounded body, a small filled cap on the right,
 * and a filled bar inside whose length follows the charge level. onMeasure lays out the three
 * rectangles and the bar's full length from the given size. onDraw only sets the bar's right edge
 * from the level, so the view must be measured before its first draw. setBattery clamps the level
 * to 1..100 and asks for a redraw.
 */
package com.brisario.smartapartment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class BatteryView extends View {
    public RectF bodyRect;
    public RectF capRect;
    public RectF levelRect;

    public float batteryWidth;

    public Paint outlinePaint;
    public Paint levelPaint;
    public Paint capPaint;

    /**
     * Charge level in percent; it starts at 1, matching setBattery's lower bound.
     */
    public int battery = 1;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        outlinePaint = new Paint();
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(1f);

        capPaint = new Paint();
        capPaint.setColor(Color.WHITE);
        capPaint.setAntiAlias(true);
        capPaint.setStyle(Paint.Style.FILL);

        levelPaint = new Paint();
        levelPaint.setAntiAlias(true);
        levelPaint.setColor(Color.WHITE);
        levelPaint.setStyle(Paint.Style.FILL);

        bodyRect = new RectF();
        // The 1-pixel inset keeps the stroke inside the view's left and top edges.
        bodyRect.left = 1f;
        bodyRect.top = 1f;
        capRect = new RectF();
        levelRect = new RectF();
    }

    public int getBattery() {
        return battery;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: with batteryWidth 40 and battery 50, the bar spans 20 pixels from
        // levelRect.left.
        levelRect.right = levelRect.left + batteryWidth * (battery / 100f);
        canvas.drawRoundRect(bodyRect, 1, 1, outlinePaint);
        canvas.drawRoundRect(capRect, 1, 1, capPaint);
        canvas.drawRoundRect(levelRect, 1, 1, levelPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The body leaves 3 pixels on the right for the stroke and the cap. The cap runs from the
        // body's right edge to the full width and is 4 pixels tall around the vertical center.
        bodyRect.right = width - 1 - 2;
        bodyRect.bottom = height - 1;

        capRect.left = bodyRect.right;
        capRect.top = height / 2f - 2;
        capRect.right = width;
        capRect.bottom = height / 2f + 2;

        levelRect.left = bodyRect.left + 2;
        levelRect.top = bodyRect.top + 2;
        levelRect.bottom = bodyRect.bottom - 2;

        // The bar's full length keeps a 2-pixel gap inside the body on each side. For width 30 the
        // body ends at 27 and the bar starts at 3, so batteryWidth is 22.
        batteryWidth = (bodyRect.right - 2) - levelRect.left;
        setMeasuredDimension(width, height);
    }

    public void setBattery(int battery) {
        if (battery > 100) {
            battery = 100;
        } else if (battery < 1) {
            battery = 1;
        }
        this.battery = battery;
        invalidate();
    }
}
