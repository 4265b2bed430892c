/*
 * Draws its drawable as a circle in the top-left square of the view, whose side is the shorter of
 * width and height. It does this by painting the circle with a bitmap shader scaled to that
 * square. drawableToBitmap turns bitmap and solid-color drawables into bitmaps; any other
 * drawable, or none, falls back to ImageView's normal drawing. The shader is kept between draws
 * and rebuilt when it is missing or the bitmap no longer equals the cached one.
 */
package com.brisario.smartapartment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewPlus extends ImageView {

    public Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap bitmap;
    public BitmapShader shader;
    public Matrix shaderMatrix = new Matrix();

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            // A solid color is painted into a new bitmap sized from the drawable's bounds, keeping
            // its alpha, so the circle shows that color.
            Rect rect = drawable.getBounds();
            int width = rect.right-rect.left;
            int height = rect.bottom-rect.top;
            int color = ((ColorDrawable) drawable).getColor();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(Color.alpha(color), Color.red(color),
                    Color.green(color), Color.blue(color));
            return bitmap;
        } else {
            return null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Bitmap bitmap = drawableToBitmap(getDrawable());
        if (bitmap != null) {
            float radius;
            int width = getWidth();
            int height = getHeight();
            float viewMinLength = Math.min(width, height);
            radius = viewMinLength / 2f;
            if (shader == null || !bitmap.equals(this.bitmap)) {
                this.bitmap = bitmap;
                shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            if (shader != null) {
                // stretch the bitmap to fill the square of the shorter side
                shaderMatrix.setScale(viewMinLength / bitmap.getWidth(), viewMinLength / bitmap.getHeight());
                shader.setLocalMatrix(shaderMatrix);
            }
            circlePaint.setShader(shader);
            // Center and radius both equal half the shorter side. For a 100x60 view the circle has
            // radius 30 and center (30, 30), touching the left edge.
            canvas.drawCircle(radius, radius, radius, circlePaint);
        } else {
            super.onDraw(canvas);
        }
    }

}
