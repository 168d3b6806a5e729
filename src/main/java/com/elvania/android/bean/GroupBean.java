package com.elvania.android.bean;

/**
 * Reply of request 55 (api/wordcard/selectgroup). No existing screen reads it; resultCode ("0" on
 * success) follows the other wordcard replies.
 */
public class GroupBean {

    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
