package com.elvania.android.bean;

/**
 * The scoring result of a follow-read sentence (FollowDetaBean); passed on to the web page as
 * audiojson.
 */
public class ResultsBean {

    private String resultid;

    public String getResultid() {
        return resultid;
    }

    public void setResultid(String resultid) {
        this.resultid = resultid;
    }
}
