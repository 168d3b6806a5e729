package com.elvania.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the active connection.
 */
public class NetCheckUtil {

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * @return true when any network is connected
     */
    public static boolean checkNet(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * @return true when the connected network is Wi-Fi
     */
    public static boolean isWIFIConnection(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * @return true when the connected network is mobile data
     */
    public static boolean isMobileConnection(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * @return true when a network is available (connected or about to be)
     */
    public static boolean isNetEnabled(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isAvailable();
    }
}
