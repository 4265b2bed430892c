/*
 * Fills an upward-pointing triangle across the whole view, with the apex at the top center and the
 * base along the bottom edge. The fill color comes from the first TriangleView styleable
 * attribute, defaults to white, and can be changed later with setBgColor. onSizeChanged records
 * the size that onDraw uses.
 */
package com.brisario.smartapartment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.brisario.smartapartment.R;

public class TriangleView extends View {
    public Paint fillPaint;

    public int width;
    public int height;
    public Path trianglePath = new Path();

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
        // Index 0 is the first attribute in the TriangleView styleable, and the array is recycled
        // once it has been read.
        fillPaint.setColor(typedArray.getColor(0, Color.WHITE));
        typedArray.recycle();
    }

    public void setBgColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is reset on every draw so only the current triangle is painted; the integer
        // division rounds the apex down on odd widths.
        trianglePath.reset();
        trianglePath.moveTo(width / 2, 0);
        trianglePath.lineTo(0, height);
        trianglePath.lineTo(width, height);
        trianglePath.close();
        canvas.drawPath(trianglePath, fillPaint);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both stay 0 until the first size change, so a draw before layout fills nothing.
        height = h;
        width = w;
    }
}
