package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/*
 * Stand-in for UmengNotificationClickHandler of the Umeng push SDK (com.umeng.message): what to do
 * when a push notification is tapped. handleMessage dispatches on the message's after_open:
 * "go_custom" to dealWithCustomAction, "go_activity" to openActivity; the defaults do nothing.
 */
public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage msg) {
        if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        } else if ("go_activity".equals(msg.after_open)) {
            openActivity(context, msg);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    public void openActivity(Context context, UMessage msg) {
    }
}
