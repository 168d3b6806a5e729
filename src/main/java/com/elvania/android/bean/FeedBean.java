package com.elvania.android.bean;

/**
 * Reply of request 44 (api/sentence/add_suggest). No existing screen reads it; result ("200" on
 * success) and msg follow the other api/sentence replies.
 */
public class FeedBean {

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
