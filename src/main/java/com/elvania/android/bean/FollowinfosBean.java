/*
 * Carries one entry's text, audio and record data as string fields with plain getters and setters,
 * plus a nested ResultsDTO under audiojson. No constructor is declared, so every field starts null
 * until it is set. No method reads one field to set another.
 */
package com.elvania.android.bean;

public class FollowinfosBean {

    private String english;
    private String chinese;
    private String audio;
    private String recordAudio;
    /**
     * The ids are Strings, so any numeric use needs parsing first.
     */
    private String contentid;
    private String resultid;
    private String symbol;
    private String intype;
    private String video;
    /**
     * Kept as a String, not a boolean or an int, so checks against it must be string comparisons,
     * and null means it was never set.
     */
    private String ishaverecord;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getIntype() {
        return intype;
    }

    public void setIntype(String intype) {
        this.intype = intype;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getResultid() {
        return resultid;
    }

    public void setResultid(String resultid) {
        this.resultid = resultid;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    /**
     * type and audiojson are declared after the first accessors but are fields of the class like
     * the others.
     */
    private String type;
    private ResultsDTO audiojson;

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

    public String getRecordAudio() {
        return recordAudio;
    }

    public void setRecordAudio(String recordAudio) {
        this.recordAudio = recordAudio;
    }

    public String getIshaverecord() {
        return ishaverecord;
    }

    public void setIshaverecord(String ishaverecord) {
        this.ishaverecord = ishaverecord;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ResultsDTO getAudiojson() {
        return audiojson;
    }

    public void setAudiojson(ResultsDTO audiojson) {
        this.audiojson = audiojson;
    }

}
