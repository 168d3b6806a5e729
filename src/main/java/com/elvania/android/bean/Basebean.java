package com.elvania.android.bean;

/**
 * Reply of the log upload (requests 25 and 41, studentlog/wordcorrectioninput). resultCode is "0"
 * on success.
 */
public class Basebean {

    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
