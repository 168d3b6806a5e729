/*
 * Registers the app with the Umeng push service and saves the device token it returns in shared
 * preferences under "deviceToken".
 */
package com.elvania.android.utils;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

public class PushHelper {
    public static PushAgent init(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Registration is asynchronous: the agent is returned at once, before either callback
        // runs, so the token may not be saved yet.
        mPushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                LogUtils.i("PickerView","注册成功"+" deviceToken:" + deviceToken);
                SharedPrefrenceUtils.saveString(context,"deviceToken",deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.e("PickerView","注册失败"+" code:" + s + ", desc:" + s1);
            }
        });
        return mPushAgent;
    }
}
