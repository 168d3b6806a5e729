package com.elvania.android.bean;

import java.util.List;

/**
 * Not a reply: JSON body of the log upload (request 25), {"studentid": ..., "logs": [...]}.
 */
public class LogBean {

    private String studentid;
    private List<String> logs;

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public List<String> getLogs() {
        return logs;
    }

    public void setLogs(List<String> logs) {
        this.logs = logs;
    }
}
