package org.android.agoo.vivo;

import android.content.Context;

/*
 * Stand-in for VivoRegister of Umeng's vivo push channel (org.android.agoo.vivo), which no
 * reachable registry serves. There is no vendor push service here, so registering does nothing.
 */
public class VivoRegister {

    public static void register(Context context) {
    }
}
