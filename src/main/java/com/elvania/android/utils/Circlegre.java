package com.elvania.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Countdown ring around the record button: setDuration gives the recording length in ms,
 * setProgress the ms elapsed so far; the arc grows clockwise from 12 o'clock until the whole
 * duration has passed.
 */
public class Circlegre extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int duration;
    private int progress;

    public Circlegre(Context context) {
        this(context, null);
    }

    public Circlegre(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#FF8A3D"));
    }

    /** Starts a new countdown of the given length; the ring is empty again. */
    public void setDuration(int ms) {
        this.duration = ms;
        this.progress = 0;
        invalidate();
    }

    /** @param progress ms elapsed since the start of the countdown */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (duration <= 0 || progress <= 0) {
            return;
        }
        float half = paint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, -90, 360f * Math.min(progress, duration) / duration, false, paint);
    }
}
