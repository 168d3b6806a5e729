package com.elvania.android.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller that brings the target item to the top of the list (the tongue-twister lists
 * scroll the chosen entry to the top). With toTop false it scrolls only as far as needed to make
 * the item visible, as LinearSmoothScroller does by default.
 */
public class LinearTopSmoothScroller extends LinearSmoothScroller {

    private final boolean toTop;

    public LinearTopSmoothScroller(Context context, boolean toTop) {
        super(context);
        this.toTop = toTop;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return toTop ? SNAP_TO_START : super.getVerticalSnapPreference();
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return toTop ? SNAP_TO_START : super.getHorizontalSnapPreference();
    }
}
