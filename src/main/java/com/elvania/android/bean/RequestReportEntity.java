package com.elvania.android.bean;

import java.util.ArrayList;

/**
 * Logs waiting for upload, kept as JSON in the preferences: {"studentid": ..., "logs": [...]}.
 */
public class RequestReportEntity {

    private String studentid;
    private ArrayList<String> logs;

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public ArrayList<String> getLogs() {
        return logs;
    }

    public void setLogs(ArrayList<String> logs) {
        this.logs = logs;
    }
}
