/*
 * Keeps one log record made of a Long id, five id strings and three time strings, with the same
 * field layout as ThemeLogeBean. Callers can create it empty and use the setters, or pass all nine
 * values to the full constructor.
 */
package com.elvania.android.bean;

public class VideoLogBean {
    /**
     * Boxed, so null is a valid value, and it is what the empty constructor leaves; reading it
     * into a long while null throws NullPointerException.
     */
    private Long id;
    private String videoid;
    private String Blockid;
    private String WordId;
    private String StartId;
    private String ActionId;
    private String StartTime;
    private String OverTime;
    private String LogTime;

    /**
     * Positions run id, videoid, blockid, wordId, startId, actionId, startTime, overTime, logTime.
     * Only id differs in type, so mixing up two string arguments is not caught at compile time.
     */
    public VideoLogBean(Long id, String videoid, String blockid, String wordId,
            String startId, String actionId, String startTime, String overTime,
            String logTime) {
        this.id = id;
        this.videoid = videoid;
        Blockid = blockid;
        WordId = wordId;
        StartId = startId;
        ActionId = actionId;
        StartTime = startTime;
        OverTime = overTime;
        LogTime = logTime;
    }

    public VideoLogBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoid() {
        return this.videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getBlockid() {
        return this.Blockid;
    }

    /**
     * The parameter has the field's exact name, so this. is what makes the assignment reach the
     * field.
     */
    public void setBlockid(String Blockid) {
        this.Blockid = Blockid;
    }

    public String getWordId() {
        return this.WordId;
    }

    public void setWordId(String WordId) {
        this.WordId = WordId;
    }

    public String getStartId() {
        return this.StartId;
    }

    public void setStartId(String StartId) {
        this.StartId = StartId;
    }

    public String getActionId() {
        return this.ActionId;
    }

    public void setActionId(String ActionId) {
        this.ActionId = ActionId;
    }

    public String getStartTime() {
        return this.StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getOverTime() {
        return this.OverTime;
    }

    public void setOverTime(String OverTime) {
        this.OverTime = OverTime;
    }

    public String getLogTime() {
        return this.LogTime;
    }

    public void setLogTime(String LogTime) {
        this.LogTime = LogTime;
    }

}
