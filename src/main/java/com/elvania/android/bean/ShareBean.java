/*
 * Maps the share-texts reply: a status code and a list of WeChat share entries, each holding four
 * text values. Missing keys leave fields null, and the list getter returns the stored list itself.
 */
package com.elvania.android.bean;

import java.util.List;

/**
 * Reply of request 24 (api/elvania/insertshareinfo): the WeChat share texts. resultCode is "0" on
 * success.
 */
public class ShareBean {

    private String resultCode;
    /**
     * Null when the reply has no weixin array, so check it before reading an entry.
     */
    private List<WeixinBean> weixin;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<WeixinBean> getWeixin() {
        return weixin;
    }

    public void setWeixin(List<WeixinBean> weixin) {
        this.weixin = weixin;
    }

    public static class WeixinBean {

        private String title;
        private String description;
        private String mediaObject;
        /**
         * Kept as plain text like the other three fields; any conversion is left to the caller.
         */
        private String thumbData;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMediaObject() {
            return mediaObject;
        }

        public void setMediaObject(String mediaObject) {
            this.mediaObject = mediaObject;
        }

        public String getThumbData() {
            return thumbData;
        }

        public void setThumbData(String thumbData) {
            this.thumbData = thumbData;
        }
    }
}
