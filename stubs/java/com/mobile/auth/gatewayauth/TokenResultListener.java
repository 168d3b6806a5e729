package com.mobile.auth.gatewayauth;

/*
 * Stand-in for TokenResultListener of the Aliyun one-key login SDK (com.mobile.auth.gatewayauth).
 * Both methods get the result as JSON, read with model.TokenRet.fromJson.
 */
public interface TokenResultListener {
    void onTokenSuccess(String json);

    void onTokenFailed(String json);
}
