/*
 * Thin wrapper over android.util.Log in which every logging method writes only while the public
 * isEnable flag is true. The flag starts false, so all output is dropped until some caller sets
 * it. One-argument overloads use the shared default tag, and two-argument ones use the tag passed
 * in.
 */
package com.elvania.android.utils;

import android.util.Log;

/**
 * @描述: 封装Log日志
 */

public class LogUtils {
    private LogUtils() {

    }

    /**
     * TAG
     */
    private static String TAG = "br";

    /**
     * Public, mutable and read on each call, so switching it takes effect at once for all
     * overloads.
     */
    public static boolean isEnable = false;

    /**
     * Replaces the default tag for every later one-argument call in the process.
     */
    public static void changeLog(String tag, boolean flag) {
        TAG = tag;
    }

    //基本打印log方法的封装,info:information
    public static void i(String msg) {
        if (isEnable) {
            Log.i(TAG, msg);
        }
    }

    //可自定义TAG
    public static void i(String TAG, String msg) {
        if (isEnable) {
            Log.i(TAG, msg);
        }
    }

    //verbose
    public static void v(String msg) {
        if (isEnable) {
            Log.v(TAG, msg);
        }
    }

    //可自定义TAG
    public static void v(String TAG, String msg) {
        if (isEnable) {
            Log.v(TAG, msg);
        }
    }

    //debug
    public static void d(String msg) {
        if (isEnable) {
            Log.d(TAG, msg);
        }
    }

    //可自定义TAG
    public static void d(String TAG, String msg) {
        if (isEnable) {
            Log.d(TAG, msg);
        }
    }

    //warn
    public static void w(String msg) {
        if (isEnable) {
            Log.w(TAG, msg);
        }
    }

    //可自定义TAG
    public static void w(String TAG, String msg) {
        if (isEnable) {
            Log.w(TAG, msg);
        }
    }

    //error
    public static void e(String msg) {
        if (isEnable) {
            Log.e(TAG, msg);
        }
    }

    //可自定义TAG
    public static void e(String TAG, String msg) {
        if (isEnable) {
            Log.e(TAG, msg);
        }
    }
}
