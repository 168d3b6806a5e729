/*
 * Plain holder of one user's membership record: five text fields, each null until its setter is
 * called, with no checks or conversions.
 */
package com.elvania.android.bean;

/**
 * Not a reply: the user's membership data built by VipActivity.
 */
public class VipBean {

    private String userid;
    private String username;
    private String vipStatus;
    private String vipDate;
    /**
     * The day count is kept as text, so a caller doing arithmetic on it must parse it and handle
     * null or non-numeric values.
     */
    private String vipDays;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getVipDate() {
        return vipDate;
    }

    public void setVipDate(String vipDate) {
        this.vipDate = vipDate;
    }

    public String getVipDays() {
        return vipDays;
    }

    public void setVipDays(String vipDays) {
        this.vipDays = vipDays;
    }
}
