/*
 * Holds the text result of the finish-playing reply; it stays null if the reply omits it.
 */
package com.elvania.android.bean;

/**
 * Reply of request 34 (api/dictation/client_finish_playing).
 */
public class PlayingBean {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
