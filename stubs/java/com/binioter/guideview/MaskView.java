/*
 * onLayout and onDraw both recompute the target's rectangle from the window positions of the
 * target and the mask, so the uncovered area and the component views follow the target.
 * addComponent adds each Component together with its view, so the i-th child is always laid out
 * with the i-th Component. onTouchEvent lets a press outside the target fall through when
 * outsideTouchable is set, and otherwise dismisses the guide when a touch ends if autoDismiss is
 * set.
 */
package com.binioter.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/*
 * Part of the stand-in for the GuideView library (com.binioter.guideview): the mask a Guide lays
 * over the activity's content. It dims the screen, leaves the target uncovered and places each
 * component's view as Component describes.
 */
class MaskView extends ViewGroup {

    private static final int ANCHOR_LEFT = 1;
    private static final int ANCHOR_TOP = 2;
    private static final int ANCHOR_RIGHT = 3;
    private static final int ANCHOR_BOTTOM = 4;
    private static final int FIT_START = 16;
    private static final int FIT_END = 32;
    private static final int GRAPH_CIRCLE = 1;

    private final GuideBuilder.Configuration config;
    private final Guide guide;
    private final List<Component> components = new ArrayList<>();
    private final RectF targetRect = new RectF();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] targetLocation = new int[2];
    private final int[] ownLocation = new int[2];

    MaskView(Context context, GuideBuilder.Configuration config, Guide guide) {
        super(context);
        this.config = config;
        this.guide = guide;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
    }

    void addComponent(View view, Component component) {
        components.add(component);
        addView(view);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        updateTargetRect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Component component = components.get(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left;
            int top;
            switch (component.getAnchor()) {
                case ANCHOR_LEFT:
                    left = (int) targetRect.left - w;
                    top = fit(component.getFitPosition(), targetRect.top, targetRect.bottom, h);
                    break;
                case ANCHOR_TOP:
                    left = fit(component.getFitPosition(), targetRect.left, targetRect.right, w);
                    top = (int) targetRect.top - h;
                    break;
                case ANCHOR_RIGHT:
                    left = (int) targetRect.right;
                    top = fit(component.getFitPosition(), targetRect.top, targetRect.bottom, h);
                    break;
                case ANCHOR_BOTTOM:
                    left = fit(component.getFitPosition(), targetRect.left, targetRect.right, w);
                    top = (int) targetRect.bottom;
                    break;
                default:
                    left = (int) targetRect.centerX() - w / 2;
                    top = (int) targetRect.centerY() - h / 2;
                    break;
            }
            // the offsets move the view, but it stays inside the mask (on screen) to be tapped
            left = Math.max(0, Math.min(left + component.getXOffset(), getWidth() - w));
            top = Math.max(0, Math.min(top + component.getYOffset(), getHeight() - h));
            child.layout(left, top, left + w, top + h);
        }
    }

    /** Start of a view of the given size lined up with the span start..end as fitPosition says. */
    private static int fit(int fitPosition, float start, float end, int size) {
        if (fitPosition == FIT_START) {
            return (int) start;
        }
        if (fitPosition == FIT_END) {
            return (int) end - size;
        }
        return (int) ((start + end) / 2) - size / 2;
    }

    /** The target's bounds in this view's coordinates, grown by the paddings. */
    private void updateTargetRect() {
        View target = config.targetView;
        if (target == null) {
            targetRect.setEmpty();
            return;
        }
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        float left = targetLocation[0] - ownLocation[0];
        float top = targetLocation[1] - ownLocation[1];
        targetRect.set(left - config.paddingLeft, top - config.paddingTop,
                left + target.getWidth() + config.paddingRight, top + target.getHeight() + config.paddingBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateTargetRect();
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(Color.argb(config.alpha, 0, 0, 0));
        if (!config.overlayTarget && !targetRect.isEmpty()) {
            if (config.graphStyle == GRAPH_CIRCLE) {
                float radius = Math.max(targetRect.width(), targetRect.height()) / 2;
                canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), radius, clearPaint);
            } else {
                canvas.drawRoundRect(targetRect, config.corner, config.corner, clearPaint);
            }
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && config.outsideTouchable
                && !targetRect.contains(event.getX(), event.getY())) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && config.autoDismiss) {
            guide.dismiss();
        }
        return true;
    }
}
