/*
 * Builds and immediately shows PopupWindows over a caller-supplied content view, anchored to a
 * parent view. Each show method creates a new window, stores it in the shared popupWindow field
 * and displays it before returning. The methods differ only in height, gravity or anchor,
 * outside-touch and focus handling, and clipping. getDismiss closes whichever window was shown
 * last.
 */
package com.elvania.android.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupUtils extends Activity {

    /**
     * Holds only the most recently shown popup; each show method overwrites it, so earlier windows
     * can no longer be closed through getDismiss.
     */
    private PopupWindow popupWindow;

    /**
     * 功能区弹框
     */
    public PopupWindow getvideoPop(View root, View parent) {
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The empty ColorDrawable gives the window a background, which works with
        // setOutsideTouchable so that a tap outside the popup can close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

//设置点击外部关闭
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    /**
     * 全屏弹框
     */
    public void getWholePop(View root, View parent) {
        // Returns nothing, so this full-screen window can be closed only through getDismiss, and
        // only until another show method replaces the field.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // Disabling clipping lets the full-screen window extend beyond the screen bounds, for
        // example over the status bar.
        popupWindow.setClippingEnabled(false);

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public PopupWindow getTopPop(View root, View parent) {
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Focusable lets the popup take key input, including the back key, while it is shown;
        // unlike getvideoPop, no background is set here.
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
        return popupWindow;
    }

    public PopupWindow getBottom(View root, View parent) {
        // Full-screen and neither focusable nor outside-touchable, so only code can dismiss it.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //防止虚拟软键盘被弹出菜单遮住
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }

    public PopupWindow getPop(View root, View parent) {
        //VIEW为要弹出的布局
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        return popupWindow;
    }
public PopupWindow getPops(View root, View parent) {
    popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
//设置点击外部关闭
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
    popupWindow.setClippingEnabled(false);
    popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    return popupWindow;
}

    public PopupWindow getPopTop(View root, View parent) {
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
//设置点击外部关闭
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        // Under Gravity.CENTER, a y offset of -100 pixels moves the window 100 pixels up from the
        // vertical middle of the parent's window.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, -100);
        return popupWindow;
    }

    public PopupWindow getPopTops(View root, View parent) {
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
//设置点击外部关闭
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    public PopupWindow getBottoms(View root, View parent) {
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
//设置点击外部关闭
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        // Wrapped height with Gravity.BOTTOM places the popup flush against the bottom edge.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }

    public void getDismiss() {
        // The dismissal is posted through runOnUiThread, so this may be called from a worker
        // thread. If no popup has been shown yet, the field is null and nothing happens.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    public PopupWindow getHomeBottom(View root, View parent) {
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
//设置点击外部关闭
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        // Unlike the other methods, this anchors the popup directly below the parent view's
        // bottom-left corner instead of placing it relative to the window.
        popupWindow.showAsDropDown(parent, 0, 0);
        return popupWindow;
    }


}
