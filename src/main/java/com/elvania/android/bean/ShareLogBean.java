/*
 * Holds eight string fields: a video, block, word, start and action id, plus three times. The only
 * constructor sets all of them at once. There is no no-argument constructor, so every instance is
 * built with all eight values.
 */
package com.elvania.android.bean;

public class ShareLogBean {
    private String videoid;
    private String Blockid;
    private String WordId;
    private String StartId;
    private String ActionId;
    /**
     * The times are raw strings; parse them before comparing.
     */
    private String StartTime;
    private String OverTime;
    private String LogTime;

    /**
     * Every parameter is a String in a fixed order, so swapping two arguments still compiles. The
     * assignments need no this. because the capitalised fields differ in case from the parameters.
     */
    public ShareLogBean(String videoid, String blockid, String wordId, String startId, String actionId, String startTime, String overTime, String logTime) {
        this.videoid = videoid;
        Blockid = blockid;
        WordId = wordId;
        StartId = startId;
        ActionId = actionId;
        StartTime = startTime;
        OverTime = overTime;
        LogTime = logTime;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getBlockid() {
        return Blockid;
    }

    public void setBlockid(String blockid) {
        Blockid = blockid;
    }

    public String getWordId() {
        return WordId;
    }

    public void setWordId(String wordId) {
        WordId = wordId;
    }

    public String getStartId() {
        return StartId;
    }

    public void setStartId(String startId) {
        StartId = startId;
    }

    public String getActionId() {
        return ActionId;
    }

    public void setActionId(String actionId) {
        ActionId = actionId;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getOverTime() {
        return OverTime;
    }

    public void setOverTime(String overTime) {
        OverTime = overTime;
    }

    public String getLogTime() {
        return LogTime;
    }

    public void setLogTime(String logTime) {
        LogTime = logTime;
    }
}
