package com.elvania.android.bean;

/**
 * Generic reply of requests 1, 6, 7, 13, 17, 18, 19 and 21. resultCode is "0" on success.
 */
public class PublicBean {

    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
