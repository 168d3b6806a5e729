/*
 * Holds three strings, resultCode, xmlurl and updatedtime, with getters and setters; nothing sets
 * them at construction, so each is null until set.
 */
package com.elvania.android.bean;

public class SearchXmlBean {

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getXmlurl() {
        return xmlurl;
    }

    public void setXmlurl(String xmlurl) {
        this.xmlurl = xmlurl;
    }

    public String getUpdatedtime() {
        return updatedtime;
    }

    public void setUpdatedtime(String updatedtime) {
        this.updatedtime = updatedtime;
    }

    /**
     * resultCode is a String, so it is compared as text.
     */
    private String resultCode;
    private String xmlurl;
    private String updatedtime;
}
