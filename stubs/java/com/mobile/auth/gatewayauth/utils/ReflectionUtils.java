package com.mobile.auth.gatewayauth.utils;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Map;

/*
 * Stand-in for utils.ReflectionUtils of the Aliyun one-key login SDK (com.mobile.auth.gatewayauth).
 * getActivity() returns the activity in the foreground, read by reflection from the activity
 * records of android.app.ActivityThread.
 */
public class ReflectionUtils {

    /** The resumed (not paused) activity of this process, or null when there is none. */
    public static Activity getActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) activitiesField.get(thread);
            for (Object record : records.values()) {
                Field pausedField = record.getClass().getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = record.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w("ReflectionUtils", "no current activity", e);
        }
        return null;
    }
}
