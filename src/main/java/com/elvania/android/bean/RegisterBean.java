package com.elvania.android.bean;

/**
 * Reply of request 4 (api/client/getNewPhoneCode). resultCode is "0" on success, other codes name
 * the error.
 */
public class RegisterBean {

    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
