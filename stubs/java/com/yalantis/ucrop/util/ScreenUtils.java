package com.yalantis.ucrop.util;

import android.content.Context;

/*
 * Stand-in for ScreenUtils of uCrop as bundled with PictureSelector (com.yalantis.ucrop.util),
 * which no served version has. Sizes come from the context's DisplayMetrics.
 */
public class ScreenUtils {

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
