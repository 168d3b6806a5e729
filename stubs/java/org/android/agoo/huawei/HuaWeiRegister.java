package org.android.agoo.huawei;

import android.app.Application;

/*
 * Stand-in for HuaWeiRegister of Umeng's Huawei push channel (org.android.agoo.huawei), which no
 * reachable registry serves. There is no vendor push service here, so registering does nothing.
 */
public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
