package com.binioter.guideview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/*
 * Stand-in for Guide of the GuideView library (com.binioter.guideview), which no reachable registry
 * serves. show() lays a mask over the activity's content that dims everything but the target view
 * and shows the components' views beside it; dismiss() takes it away again. The listener set on
 * the builder hears both.
 */
public class Guide {

    private GuideBuilder.Configuration config;
    private List<Component> components;
    private MaskView mask;

    Guide(GuideBuilder.Configuration config, List<Component> components) {
        this.config = config;
        this.components = components;
    }

    public void show(Activity activity) {
        if (config == null || mask != null || activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        mask = new MaskView(activity, config, this);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : components) {
            mask.addComponent(component.getView(inflater), component);
        }
        content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    /** Dismisses the guide and lets go of its target and components; it cannot be shown again. */
    public void clear() {
        dismiss();
        config = null;
        components = null;
    }
}
