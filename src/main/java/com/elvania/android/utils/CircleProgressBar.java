/*
 * Draws a ring in the largest square that fits inside the padding, centred in the view. setMax and
 * setProgress store their value and request a redraw. onDraw then turns progress/max into a
 * clockwise sweep laid over a full-circle track. Both paints share one stroke width, set once in
 * the constructor.
 */
package com.elvania.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing progress out of max (words completed out of the theme's words): a grey track and
 * an orange arc starting at 12 o'clock, clockwise.
 */
public class CircleProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4 dp converted to px, e.g. 12 px at density 3.0, so the arc lies exactly
        // over the track.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Round caps give the arc rounded ends, which reach half a stroke width past the sweep.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF8A3D"));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the stroke, centred on the oval's edge, stays
        // inside the square instead of being clipped.
        float half = progressPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // For example, a 200x120 view with no padding gives size 120, left 40 and top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // When max is 0 or less, only the track is drawn, which also avoids dividing by zero.
        // Progress above max is clamped to a full circle; e.g. progress 3 of max 12 sweeps 90
        // degrees.
        if (max > 0 && progress > 0) {
            float sweep = 360f * Math.min(progress, max) / max;
            // -90 starts the arc at 12 o'clock, because 0 degrees points to 3 o'clock.
            canvas.drawArc(oval, -90, sweep, false, progressPaint);
        }
    }
}
