package com.elvania.android.bean;

/**
 * Reply of request 8 (api/client/modifyphone). resultCode is "0" on success.
 */
public class NewPhoneBean {

    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
