package com.elvania.android.bean;

/**
 * Reply of request 38 (api/user/exchange_code, redeeming an exchange code). result is "200" on
 * success, msg is the text to show.
 */
public class ExCodeBean {

    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
