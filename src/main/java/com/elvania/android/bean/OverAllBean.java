/*
 * Collects app-wide values for the web pages into one flat object: a first-run flag and text
 * fields for app, user and membership details. Callers fill it through the setters and serialize
 * it; no method derives or checks a value, and text fields never set stay null.
 */
package com.elvania.android.bean;

/**
 * Not a reply: the global info handed to the web pages as JSON. The field names are the keys the
 * pages read.
 */
public class OverAllBean {

    /**
     * Primitive, so an unset flag is false rather than null; its getter uses the isFirst form for
     * booleans.
     */
    private boolean first;
    /**
     * Kept as text, and the field name is written as the key as it stands, so renaming the field
     * changes the key the pages see.
     */
    private String isAndriodX;
    private String version;
    private String language;
    private String userid;
    private String avatar;
    private String tel;
    private String levelid;
    /**
     * Text, not a number, so the pages get the rate as a string.
     */
    private String frameRate;
    private String username;
    /**
     * The three vip fields are independent strings; nothing here ties vipDays to vipDate, so a
     * caller that sets one has to set the others to keep them consistent.
     */
    private String vipStatus;
    private String vipDate;
    private String vipDays;

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getIsAndriodX() {
        return isAndriodX;
    }

    public void setIsAndriodX(String isAndriodX) {
        this.isAndriodX = isAndriodX;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLevelid() {
        return levelid;
    }

    public void setLevelid(String levelid) {
        this.levelid = levelid;
    }

    public String getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(String frameRate) {
        this.frameRate = frameRate;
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
