/*
 * Click listener that drops repeat clicks: a click reaches onNoDoubleClick only if more than 1200
 * ms of wall-clock time has passed since the last accepted click.
 */
package com.elvania.android.utils;

import android.view.View;

import java.util.Calendar;

/**
 * 防止连续点击
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1200;
    private long lastClickTime = 0;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Strictly greater: with the last accepted click at 5000 ms, a click at 6200 is dropped
        // and one at 6201 passes. The first click passes because lastClickTime starts at 0.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
}
