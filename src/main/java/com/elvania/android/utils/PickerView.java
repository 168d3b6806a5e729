package com.elvania.android.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker (sex, year/month/day, grade). The selected text sits in the middle, the
 * neighbours above and below get smaller and fainter. Dragging moves the wheel; on release it
 * settles on the nearest item and, if that item changed, reports it through
 * {@link onSelectListener#onSelect(String)}. setData and setSelected(int) do not report.
 */
public class PickerView extends View {

    /** Rows visible in the view's height. */
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<>();
    private int selected;
    private int selectedAtDown;
    /** Drag offset of the selected row from the centre, in px. */
    private float offset;
    private float lastY;
    private ValueAnimator settle;
    private onSelectListener listener;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the list with its middle item selected. */
    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<>() : data;
        selected = this.data.size() / 2;
        offset = 0;
        invalidate();
    }

    /** Selects the item at index without reporting it. */
    public void setSelected(int index) {
        if (index < 0 || index >= data.size()) {
            return;
        }
        selected = index;
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settle != null) {
                    settle.cancel();
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                selectedAtDown = selected;
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Dragging down (dy > 0) brings earlier items to the centre. */
    private void moveBy(float dy) {
        float row = rowHeight();
        if (row <= 0) {
            return;
        }
        offset += dy;
        while (offset > row / 2 && selected > 0) {
            selected--;
            offset -= row;
        }
        while (offset < -row / 2 && selected < data.size() - 1) {
            selected++;
            offset += row;
        }
        // No rows beyond the ends: the first/last item cannot be pulled past the centre by more
        // than half a row.
        offset = Math.max(-row / 2, Math.min(row / 2, offset));
        invalidate();
    }

    private void settle() {
        settle = ValueAnimator.ofFloat(offset, 0);
        settle.setDuration(150);
        settle.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            invalidate();
        });
        settle.start();
        if (selected != selectedAtDown && listener != null) {
            listener.onSelect(data.get(selected));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float maxSize = row * 0.55f;
        float minSize = row * 0.35f;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * row + offset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            paint.setTextSize(minSize + (maxSize - minSize) * (1 - distance));
            paint.setColor(i == 0 ? Color.parseColor("#FF8A3D") : Color.parseColor("#9A9A9A"));
            paint.setAlpha((int) (255 * (1 - distance * 0.8f)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(data.get(index), centerX, baseline, paint);
        }
    }
}
