/*
 * Holds the single text result of the password update reply; null when absent.
 */
package com.elvania.android.bean;

/**
 * Reply of request 9 (api/client/updatepwd).
 */
public class NewPwdBean {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
