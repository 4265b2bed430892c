/*
 * Draws a circle outline with a translucent wave filled up to a level inside it. progressValue
 * sets that level as a percent of the diameter. startLoading runs an endless linear animator whose
 * 0..1 value is stored in wavePhase and triggers a redraw on every frame. onDraw rebuilds the wave
 * path from that phase each time, so the wave slides one full wave length every 1.5 seconds.
 * stopLoading, which also runs on detach, cancels the animator and clears it, so a later start
 * builds a fresh one.
 */
package com.brisario.smartapartment.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 连接中的等待动画：圆内的水波填到进度高度，loading 时水波横向流动
 */
public class WaveLoadingView extends View {
    /**
     * Percent of the diameter that is filled: 0 puts the wave line at the circle's bottom and 100
     * at its top. The value is not clamped; the circular clip hides anything drawn outside the
     * circle.
     */
    public int progressValue = 50;
    public float wavePhase;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path wavePath = new Path();
    public final Path clipPath = new Path();
    public ValueAnimator animator;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);
        borderPaint.setColor(Color.parseColor("#1E88E5"));
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(Color.parseColor("#901E88E5"));
    }

    public void startLoading() {
        // A second call while the animation is running keeps the existing animator instead of
        // starting another one alongside it.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                wavePhase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        stopLoading();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // The stroke is centred on the circle's path, so taking off the full stroke width keeps
        // the whole outline inside the smaller side of the view.
        float radius = size / 2f - borderPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: radius 100 and progressValue 50 give top = cy, the middle; progressValue 0
        // gives cy + 100, the bottom; progressValue 100 gives cy - 100, the top.
        float top = cy + radius - 2 * radius * progressValue / 100f;
        float amplitude = radius / 10f;
        float waveLength = 2 * radius;
        // Two wave lengths drawn from one to the left, shifted by the phase, cover the circle.
        float startX = cx - radius - waveLength + wavePhase * waveLength;
        wavePath.reset();
        wavePath.moveTo(startX, top);
        // Four half-waves alternate a crest (i even, dy = -amplitude, which is upward) with a
        // trough and together span two wave lengths, or four radii. As the phase goes from 0 to 1,
        // startX moves from cx - 3r to cx - r, so the path always reaches from at least cx - r to
        // cx + r and the circle never shows a gap.
        for (int i = 0; i < 4; i++) {
            float x = startX + i * waveLength / 2f;
            float dy = i % 2 == 0 ? -amplitude : amplitude;
            wavePath.quadTo(x + waveLength / 4f, top + dy, x + waveLength / 2f, top);
        }
        // Dropping to the circle's bottom and back closes the wave into a filled shape below the
        // wave line; the circular clip trims it to the circle.
        wavePath.lineTo(startX + 2 * waveLength, cy + radius);
        wavePath.lineTo(startX, cy + radius);
        wavePath.close();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // save and restore confine the clip to the wave fill, so the border drawn afterwards is
        // not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, borderPaint);
    }
}
