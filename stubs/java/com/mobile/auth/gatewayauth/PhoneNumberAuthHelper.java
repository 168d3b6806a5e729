package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Stand-in for PhoneNumberAuthHelper of the Aliyun one-key login SDK (com.mobile.auth.gatewayauth),
 * which no reachable registry serves. It asks no carrier and shows no auth page of its own. The
 * number the SIM would give is set with setPhoneNumber (unset by default). getLoginToken then
 * reports, through the TokenResultListener on the main thread and as JSON that TokenRet reads:
 *  - number set: "600001" (auth page up), then "600000" with the token "token_" + number;
 *  - no number: "600007" (no SIM card) to onTokenFailed, so the app falls back to its other login.
 */
public class PhoneNumberAuthHelper {

    private static final String CODE_TOKEN_SUCCESS = "600000";
    private static final String CODE_START_AUTHPAGE_SUCCESS = "600001";
    private static final String CODE_NO_SIM = "600007";

    private static PhoneNumberAuthHelper instance;
    private static volatile String phoneNumber;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;
    private String authSDKInfo;
    private AuthUIConfig authUIConfig;
    private AuthRegisterXmlConfig authRegisterXmlConfig;

    private PhoneNumberAuthHelper() {
    }

    /** One helper per process; each call makes the given listener the current one. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    /** The number the device's SIM would give; null means no usable SIM. */
    public static void setPhoneNumber(String number) {
        phoneNumber = number;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    /** The environment allows one-key login when there is a number to log in with. */
    public boolean checkEnvAvailable() {
        return phoneNumber != null && !phoneNumber.isEmpty();
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void getLoginToken(Context context, int timeout) {
        final String number = phoneNumber;
        if (number == null || number.isEmpty()) {
            post(false, result(CODE_NO_SIM, "未检测到sim卡", null));
            return;
        }
        post(true, result(CODE_START_AUTHPAGE_SUCCESS, "唤起授权页成功", null));
        post(true, result(CODE_TOKEN_SUCCESS, "获取token成功", "token_" + number));
    }

    /** No auth page is shown by this stand-in, so there is none to close. */
    public void quitLoginPage() {
    }

    /** No auth page is shown by this stand-in, so it has no loading indicator. */
    public void hideLoginLoading() {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        authRegisterXmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        authRegisterXmlConfig = null;
    }

    /** Views are only registered through xml configs here, so there is nothing else to remove. */
    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    private String result(String code, String msg, String token) {
        Map<String, String> ret = new LinkedHashMap<>();
        ret.put("code", code);
        ret.put("msg", msg);
        if (token != null) {
            ret.put("token", token);
        }
        return new Gson().toJson(ret);
    }

    /** Delivered to whichever listener is current at delivery time, as the app clears it. */
    private void post(final boolean success, final String json) {
        reporter.log(json);
        mainHandler.post(() -> {
            TokenResultListener current = listener;
            if (current == null) {
                return;
            }
            if (success) {
                current.onTokenSuccess(json);
            } else {
                current.onTokenFailed(json);
            }
        });
    }
}
