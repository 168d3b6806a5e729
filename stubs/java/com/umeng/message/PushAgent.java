package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.UUID;

/*
 * Stand-in for PushAgent of the Umeng push SDK (com.umeng.message, U-Push 6.3-style API), which no
 * reachable registry serves. It reaches no push server and receives no messages. register() makes
 * a device token once (kept in this stand-in's preferences, so it stays the same on the device)
 * and reports it as a success on the main thread. notificationClicked(msg) plays the service's part
 * when the user taps a delivered message: the click handler gets it on the main thread.
 */
public class PushAgent {

    /*
     * Umeng common 9.3.8's UMConfigure.init looks this field up by name to tell a push SDK of 6.2.0
     * or later; without it, it warns with a toast.
     */
    private static final boolean isZyb = true;

    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    private static PushAgent instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String resourcePackageName;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        // One per application: a test host may run several applications in one JVM.
        if (instance == null || instance.context != (context.getApplicationContext() != null ? context.getApplicationContext() : context)) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(final UPushRegisterCallback callback) {
        final String deviceToken = deviceToken();
        mainHandler.post(() -> callback.onSuccess(deviceToken));
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    /** Counts an app start in the real SDK; there is no server to report to here. */
    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /** The user tapped the notification of a delivered message. */
    public void notificationClicked(final UMessage msg) {
        mainHandler.post(() -> {
            if (notificationClickHandler != null) {
                notificationClickHandler.handleMessage(context, msg);
            }
        });
    }

    private synchronized String deviceToken() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            // 44 characters, the length of a real Umeng device token.
            token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 44);
            prefs.edit().putString(KEY_DEVICE_TOKEN, token).apply();
        }
        return token;
    }
}
