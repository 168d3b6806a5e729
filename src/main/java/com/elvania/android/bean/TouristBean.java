/*
 * Holds one decoded guest-login reply: a result code and a single rows object. The rows object
 * carries the guest's id, picture, username and client number. It also carries the update fields
 * update, version, version_type, suggest and download_path. UserBean carries those same five
 * update fields at its top level instead of inside rows.
 */
package com.elvania.android.bean;

/**
 * Reply of request 0 (api/client/getGuestLogin, guest login). resultCode is "0" on success.
 */
public class TouristBean {

    /**
     * Success here is "0", not the "200" used by the result-based replies, so test it as
     * "0".equals(getResultCode()).
     */
    private String resultCode;
    /**
     * rows is one object, not a list, and is null when absent.
     */
    private RowsBean rows;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public RowsBean getRows() {
        return rows;
    }

    public void setRows(RowsBean rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        /**
         * The id is a String, so it is stored and passed on as text, not as a number.
         */
        private String id;
        private String picture;
        private String username;
        /**
         * An int, 0 when the key is missing.
         */
        private int client;
        /**
         * Same names as UserBean's top-level fields, so the update check reads them from getRows()
         * here but from the bean itself there.
         */
        private String update;
        private String version;
        private String version_type;
        private String suggest;
        private String download_path;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getClient() {
            return client;
        }

        public void setClient(int client) {
            this.client = client;
        }

        public String getUpdate() {
            return update;
        }

        public void setUpdate(String update) {
            this.update = update;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVersion_type() {
            return version_type;
        }

        public void setVersion_type(String version_type) {
            this.version_type = version_type;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        public String getDownload_path() {
            return download_path;
        }

        public void setDownload_path(String download_path) {
            this.download_path = download_path;
        }
    }
}
