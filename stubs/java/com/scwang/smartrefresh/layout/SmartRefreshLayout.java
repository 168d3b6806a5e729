package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/*
 * Stand-in for SmartRefreshLayout of the SmartRefreshLayout library v1
 * (com.scwang.smartrefresh.layout), which no reachable registry serves in this package. The app
 * only names the type, so this is a plain container.
 */
public class SmartRefreshLayout extends FrameLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
