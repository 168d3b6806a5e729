/*
 * Holds one follow-read sentence as a flat set of text fields plus a nested ResultsBean score,
 * filled through the setters and then turned into JSON for a web page. No method computes
 * anything: each getter returns exactly what its setter stored, and any field never set stays
 * null.
 */
package com.elvania.android.bean;

/**
 * Not a reply: built by WebActivity for a follow-read sentence and handed to the web page as JSON
 * (javascript:getCorrectInfo). The field names are the keys the page reads.
 */
public class FollowInfoBean {

    private String contentid;
    private String english;
    private String chinese;
    private String audio;
    private String symbol;
    private String intype;
    private String video;
    /**
     * A flag kept as text rather than a boolean, so the page receives it as a string value.
     */
    private String ishaverecord;
    /**
     * A nested object, not text: it becomes a JSON object with its own resultid and total,
     * separate from the top-level resultid below, and nothing here keeps the two in step.
     */
    private ResultsBean audiojson;
    private String resultid;
    private String recordAudio;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getIntype() {
        return intype;
    }

    public void setIntype(String intype) {
        this.intype = intype;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getIshaverecord() {
        return ishaverecord;
    }

    public void setIshaverecord(String ishaverecord) {
        this.ishaverecord = ishaverecord;
    }

    public ResultsBean getAudiojson() {
        return audiojson;
    }

    public void setAudiojson(ResultsBean audiojson) {
        this.audiojson = audiojson;
    }

    public String getResultid() {
        return resultid;
    }

    public void setResultid(String resultid) {
        this.resultid = resultid;
    }

    public String getRecordAudio() {
        return recordAudio;
    }

    public void setRecordAudio(String recordAudio) {
        this.recordAudio = recordAudio;
    }
}
