package com.umeng.message.api;

/*
 * Stand-in for api.UPushRegisterCallback of the Umeng push SDK (com.umeng.message): the result of
 * PushAgent.register.
 */
public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
