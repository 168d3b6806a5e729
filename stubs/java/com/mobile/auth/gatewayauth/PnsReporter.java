package com.mobile.auth.gatewayauth;

import android.util.Log;

/*
 * Stand-in for the reporter returned by PhoneNumberAuthHelper.getReporter() in the Aliyun one-key
 * login SDK (com.mobile.auth.gatewayauth). When logging is on, the helper's results go to logcat.
 */
public class PnsReporter {
    private boolean loggerEnable;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    void log(String message) {
        if (loggerEnable) {
            Log.i("PhoneNumberAuthHelper", message);
        }
    }
}
