/*
 * Gathers one item's text, audio and state into a single object, so the screen can turn it into
 * the JSON the web page reads. Every field but one is a String, including the flags, so the page
 * receives them as quoted text. audiojson is the single nested object, a ResultsDTO from this
 * package. Nothing is derived here: each getter returns what its setter stored, and any field left
 * unset stays null.
 */
package com.elvania.android.bean;

/**
 * Not a reply: built by the screen and handed to the web page as JSON (javascript:getCorrectInfo).
 * The field names are the keys the page reads; the flags are text.
 */
public class CorrectInfoBean {

    private String contentid;
    private String english;
    private String chinese;
    private String audio;
    private String symbol;
    private String type;
    /**
     * These four flags are strings, not booleans, so the values the page compares against must
     * match exactly as text.
     */
    private String ishaveVideo;
    private String intype;
    private String iscollect;
    private String ishaverecord;
    /**
     * A nested object rather than text, so it reaches the page as a JSON object inside the outer
     * one. It is null when not set.
     */
    private ResultsDTO audiojson;
    private String recordAudio;
    /**
     * Kept as text, like contentid, even where the value is numeric.
     */
    private String resultid;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIshaveVideo() {
        return ishaveVideo;
    }

    public void setIshaveVideo(String ishaveVideo) {
        this.ishaveVideo = ishaveVideo;
    }

    public String getIntype() {
        return intype;
    }

    public void setIntype(String intype) {
        this.intype = intype;
    }

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public String getIshaverecord() {
        return ishaverecord;
    }

    public void setIshaverecord(String ishaverecord) {
        this.ishaverecord = ishaverecord;
    }

    public ResultsDTO getAudiojson() {
        return audiojson;
    }

    public void setAudiojson(ResultsDTO audiojson) {
        this.audiojson = audiojson;
    }

    public String getRecordAudio() {
        return recordAudio;
    }

    public void setRecordAudio(String recordAudio) {
        this.recordAudio = recordAudio;
    }

    public String getResultid() {
        return resultid;
    }

    public void setResultid(String resultid) {
        this.resultid = resultid;
    }
}
