package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/*
 * Stand-in for UmengMessageHandler of the Umeng push SDK (com.umeng.message): what to do with an
 * arriving push message. The stand-in PushAgent receives no messages, so these are never called by
 * it; the defaults do nothing and ask for no custom notification (null).
 */
public class UmengMessageHandler {

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
