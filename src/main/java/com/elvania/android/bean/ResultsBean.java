package com.elvania.android.bean;

/**
 * The scoring result of a follow-read sentence (FollowDetaBean); passed on to the web page as
 * audiojson, which shows its total score.
 */
public class ResultsBean {

    private String resultid;
    private String total;

    public String getResultid() {
        return resultid;
    }

    public void setResultid(String resultid) {
        this.resultid = resultid;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
