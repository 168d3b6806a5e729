/*
 * Converts between dp and px using the context's display density, and reads the default display's
 * pixel width and height; every method is static and stateless, so none depends on another being
 * called first.
 */
package com.elvania.android.login.uitls;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AppUtils {


    /**
     * DP转化成PX
     */
    public static int dp2px(Context context, float dpValue) {
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input:
            // at density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so 28 px.
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            // If the density lookup throws, the input is returned unscaled and truncated.
            return (int) dpValue;
        }
    }

    /**
     * PX转DP
     */
    public static int px2dp(Context context, float pxValue) {
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            // Same rounding in reverse: 100 px at density 2.75 gives 36.36 + 0.5, which truncates
            // to 36 dp.
            return (int) (pxValue / scale + 0.5f);
        } catch (Exception e) {
            return (int) pxValue;
        }
    }

    /**
     * 获取手机宽度px
     */
    public static int getPhoneWidthPixels(Context mContext) {
        // 获取窗口管理器
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // 获取手机宽、高 像素
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        // Without a window manager the metrics stay freshly constructed, so 0 is returned; the
        // height method below behaves the same way.
        return dm.widthPixels;
    }

    /**
     * 获取手机高度px
     */
    public static int getPhoneHeightPixels(Context mContext) {
        // 获取窗口管理器
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // 获取手机宽、高 像素
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }

}
