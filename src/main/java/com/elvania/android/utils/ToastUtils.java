/*
 * Shows short toasts from text or a string resource; showGravity builds its toast itself because
 * the gravity must be set before show(), while showTost only forwards to show.
 */
package com.elvania.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts. show and showTost use the default position, showGravity the screen centre.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showTost(Context context, String text) {
        show(context, text);
    }

    public static void showGravity(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
