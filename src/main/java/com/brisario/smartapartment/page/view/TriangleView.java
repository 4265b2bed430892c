/*
 * Draws a filled triangle with its apex at the top centre and its base along the bottom edge,
 * scaled to the view's size. The fill colour comes from the first TriangleView styleable
 * attribute, white by default, and onSizeChanged caches the size that onDraw uses.
 */
package com.brisario.smartapartment.page.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.brisario.smartapartment.R;

public class TriangleView extends View {

    private Path path = new Path();
    private int width;
    private int height;
    private Paint paint = new Paint();

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);

        // Index 0 of the TriangleView styleable; white when the attribute is absent.
        paint.setColor(a.getColor(0,Color.WHITE));

        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        this.width = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The path is rebuilt on each draw from the current size.
        path.reset();
        // Integer division, so a width of 101 puts the apex at x 50.
        path.moveTo(width / 2, 0);

        path.lineTo(0, height);

        path.lineTo(width, height);

        path.close();

        canvas.drawPath(path, paint);
    }
}
