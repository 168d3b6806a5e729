/*
 * Seek bar whose dragging can be switched off: setTouch(false) makes onTouchEvent return false
 * without passing the event to the seek bar. The thumb then ignores touches and progress changes
 * only from code; touch starts enabled.
 */
package com.elvania.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 类描述：可禁用触摸拖动的进度条
 *
 */
public class MyProgressBar extends AppCompatSeekBar {
    private boolean touch = true;

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public MyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    public void setTouch(boolean touch) {
        this.touch = touch;
    }
    @Override
    public boolean onTouchEvent(MotionEvent even) {
        if (touch)
            return super.onTouchEvent(even);
        // Returning false also reports the event as not consumed, so it can travel on to parent
        // views.
        return false;
    }
}
