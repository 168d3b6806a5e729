package org.android.agoo.xiaomi;

import android.content.Context;

/*
 * Stand-in for MiPushRegistar of Umeng's Xiaomi push channel (org.android.agoo.xiaomi), which no
 * reachable registry serves. There is no vendor push service here, so registering does nothing.
 */
public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey, boolean checkDevice) {
    }
}
