/*
 * Holds three time strings with getters and setters and no constructor, so each starts null.
 * ShareLogBean, ThemeLogeBean and VideoLogBean carry the same three fields.
 */
package com.elvania.android.bean;

public class StartBean {
    private String StartTime;
    private String OverTime;
    private String LogTime;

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
