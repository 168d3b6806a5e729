/*
 * Holds the two id strings returned by the feedback picture upload. Both are text and stay null
 * until set, and there is no status field, so success shows only as the ids being present.
 */
package com.elvania.android.bean;

/**
 * Reply of the feedback picture upload (api/common/uploadsuggestpic).
 */
public class FeedBackBean {

    private String pictureid;
    private String suggestid;

    public String getPictureid() {
        return pictureid;
    }

    public void setPictureid(String pictureid) {
        this.pictureid = pictureid;
    }

    public String getSuggestid() {
        return suggestid;
    }

    public void setSuggestid(String suggestid) {
        this.suggestid = suggestid;
    }
}
