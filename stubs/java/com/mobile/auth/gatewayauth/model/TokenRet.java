package com.mobile.auth.gatewayauth.model;

import com.google.gson.Gson;

/*
 * Stand-in for model.TokenRet of the Aliyun one-key login SDK (com.mobile.auth.gatewayauth): the
 * result JSON handed to TokenResultListener, e.g. {"code":"600000","msg":"...","token":"..."}.
 */
public class TokenRet {
    private String code;
    private String token;

    public static TokenRet fromJson(String json) {
        return new Gson().fromJson(json, TokenRet.class);
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
