/*
 * Maps the share-record reply: a text result and a data block with the new share's id and a follow
 * count.
 */
package com.elvania.android.bean;

/**
 * Reply of requests 30 and 42 (recording a share). result is "200" on success.
 */
public class ShareInsertBean {

    private String result;
    /**
     * Null when the reply has no data object, so check it before reading share_id.
     */
    private DataBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String share_id;
        /**
         * Primitive int, so a reply without follow_num reads as 0, not null.
         */
        private int follow_num;

        public String getShare_id() {
            return share_id;
        }

        public void setShare_id(String share_id) {
            this.share_id = share_id;
        }

        public int getFollow_num() {
            return follow_num;
        }

        public void setFollow_num(int follow_num) {
            this.follow_num = follow_num;
        }
    }
}
