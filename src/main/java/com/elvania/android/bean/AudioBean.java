package com.elvania.android.bean;

/**
 * Reply of request 14 (voice/getWCWordsAligner). resultCode is "0" on success.
 */
public class AudioBean {

    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
