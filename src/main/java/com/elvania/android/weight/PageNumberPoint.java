package com.elvania.android.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator under the home banner: one dot per page, the current page's dot drawn as a
 * wider orange bar, the others as small grey dots, centred in the view.
 */
public class PageNumberPoint extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float selectedWidth;
    private final float gap;
    private int count;
    private int selected;

    public PageNumberPoint(Context context) {
        this(context, null);
    }

    public PageNumberPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        selectedWidth = 14 * density;
        gap = 6 * density;
    }

    /** Shows count dots (the banner's page count) with the first one selected. */
    public void addViewSize(int count) {
        this.count = Math.max(0, count);
        this.selected = 0;
        requestLayout();
        invalidate();
    }

    /** Highlights the dot of the given page. */
    public void setSelectPoint(int index) {
        if (index < 0 || index >= count) {
            return;
        }
        selected = index;
        invalidate();
    }

    private float contentWidth() {
        if (count == 0) {
            return 0;
        }
        return selectedWidth + (count - 1) * dotSize + (count - 1) * gap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        float x = (getWidth() - contentWidth()) / 2f;
        float top = (getHeight() - dotSize) / 2f;
        float r = dotSize / 2f;
        for (int i = 0; i < count; i++) {
            float w = i == selected ? selectedWidth : dotSize;
            paint.setColor(i == selected ? Color.parseColor("#FF8A3D") : Color.parseColor("#CCCCCC"));
            canvas.drawRoundRect(x, top, x + w, top + dotSize, r, r, paint);
            x += w + gap;
        }
    }
}
