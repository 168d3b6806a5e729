package org.android.agoo.oppo;

import android.content.Context;

/*
 * Stand-in for OppoRegister of Umeng's OPPO push channel (org.android.agoo.oppo), which no
 * reachable registry serves. There is no vendor push service here, so registering does nothing.
 */
public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
