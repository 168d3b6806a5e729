/*
 * Turns a notification tap into an in-app event: with no network by either check it shows a toast,
 * otherwise it posts a ScheduleBen(6) on the default EventBus.
 */
package com.elvania.android.applica;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.utils.NetCheckUtil;
import com.elvania.android.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Only when both checks return false does the toast appear; either check passing sends the
        // event.
        if (!NetCheckUtil.checkNet(context)&&!NetCheckUtil.isMobileConnection(context)) {
            ToastUtils.show(context,R.string.网络异常);
        }else {
            EventBus.getDefault().post(new ScheduleBen(6));
        }
    }
}
