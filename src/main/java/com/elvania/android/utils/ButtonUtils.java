/*
 * Throttles clicks with one static timestamp and button id: a click counts as a repeat when it has
 * the same id as the last accepted click and comes within the window, which is 3000 ms by default.
 */
package com.elvania.android.utils;

public class ButtonUtils {
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;
    /**
     * Default window in milliseconds.
     */
    private static long DIFF = 3000;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, DIFF);
    }
    public static boolean isFastDoubleClicks(Long DIFF) {
        return isFastDoubleClick(-1, DIFF);
    }
    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    /**
     * A repeat does not update the timestamp, so the window runs from the last accepted click.
     * With id 5 accepted at t=0, another id 5 click at 1000 gives true; one at 3500 gives false
     * and becomes the new reference. A different id is always accepted.
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < diff) {
            return true;
        }
        lastClickTime = currentTime;
        lastButtonId = buttonId;
        return false;
    }

}
