package com.elvania.android.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Guards and Glide helpers for work that needs a live activity.
 */
public class ContextUtil {

    /**
     * @return true when the activity is null, finishing or destroyed, so Glide and UI work must
     *         be skipped
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Loads a drawable resource (still or animated, e.g. the loading animation) into the view.
     */
    public static void GlideImg(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).into(view);
    }
}
