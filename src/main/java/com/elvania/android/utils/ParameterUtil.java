/*
 * Resolves the current user id from preferences, using "ID" and falling back to "userid" when that
 * is empty. A null context returns null.
 */
package com.elvania.android.utils;

import android.content.Context;

public class ParameterUtil {

    public static String getUsetId(Context context) {
        if (context == null) return null;
        String id;
        id = SharedPrefrenceUtils.getString(context, "ID");
        if (id.isEmpty()) {
            id = SharedPrefrenceUtils.getString(context, "userid");
        }
        return id;
    }

}
