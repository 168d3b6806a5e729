package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for GuideBuilder of the GuideView library (com.binioter.guideview), which no reachable
 * registry serves. It collects the settings of one guide overlay; all sizes are in pixels.
 */
public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    /** The settings a Guide is shown with. */
    static class Configuration {
        View targetView;
        /** Opacity 0-255 of the black mask. */
        int alpha = 255;
        int corner;
        int paddingLeft;
        int paddingTop;
        int paddingRight;
        int paddingBottom;
        /** 0 a (rounded) rectangle round the target, 1 a circle. */
        int graphStyle;
        /** A tap on the mask dismisses the guide. */
        boolean autoDismiss = true;
        /** The mask also covers the target instead of leaving it uncovered. */
        boolean overlayTarget;
        /** Touches outside the target go through the mask to the views below. */
        boolean outsideTouchable;
        OnVisibilityChangedListener listener;
    }

    private final Configuration config = new Configuration();
    private final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        config.targetView = view;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        config.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        config.corner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        config.paddingLeft = padding;
        config.paddingTop = padding;
        config.paddingRight = padding;
        config.paddingBottom = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingLeft(int padding) {
        config.paddingLeft = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingTop(int padding) {
        config.paddingTop = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingRight(int padding) {
        config.paddingRight = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingBottom(int padding) {
        config.paddingBottom = padding;
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        config.graphStyle = style;
        return this;
    }

    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        config.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        config.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean touchable) {
        config.outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        config.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(config, new ArrayList<>(components));
    }
}
