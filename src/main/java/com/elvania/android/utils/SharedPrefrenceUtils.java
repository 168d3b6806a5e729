package com.elvania.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvania.android.applica.BaseApp;

/**
 * All app settings live in one private SharedPreferences file. A missing String reads as "", a
 * missing boolean as false unless a default is given; saving a null String removes the key.
 */
public class SharedPrefrenceUtils {

    private static final String FILE_NAME = "config";

    /**
     * Read through the application: some callers (OpenVipUtils, RecordUtils) pass an Activity made
     * with new, which has no base context of its own.
     */
    private static SharedPreferences getSp(Context context) {
        Context app = BaseApp.getContext();
        return (app != null ? app : context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        if (value == null) {
            getSp(context).edit().remove(key).apply();
        } else {
            getSp(context).edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
