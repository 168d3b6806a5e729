package com.elvania.android.bean;

/**
 * The scoring result of a spoken word or sentence (WordsBean, WordBean); passed on to the web page
 * as audiojson.
 */
public class ResultsDTO {

    private String resultid;

    public String getResultid() {
        return resultid;
    }

    public void setResultid(String resultid) {
        this.resultid = resultid;
    }
}
