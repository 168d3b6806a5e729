package com.elvania.android.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of the word details layout (bound as "custom" in Detailsctivity, which calls nothing
 * on it); it lays its children out like a FrameLayout.
 */
public class CustomLayout extends FrameLayout {

    public CustomLayout(Context context) {
        super(context);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
