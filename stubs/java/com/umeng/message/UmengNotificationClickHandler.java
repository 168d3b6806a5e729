package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/*
 * Stand-in for UmengNotificationClickHandler of the Umeng push SDK (com.umeng.message): what to do
 * when a push notification is tapped. The stand-in PushAgent shows no notifications, so these are
 * never called by it; the defaults do nothing.
 */
public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    public void openActivity(Context context, UMessage msg) {
    }
}
