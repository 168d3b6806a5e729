/*
 * Holds the share-card reply as a wrapper with a status text and one nested payload of four card
 * fields. Only the payload is Serializable, so only it, and not the wrapper, can be put in an
 * Intent extra.
 */
package com.elvania.android.all;

import java.io.Serializable;

/**
 * Reply of request 40 (api/sentence/get_sentence_share): the data of a follow-read share card.
 * result is "200" on success.
 */
public class SentenceShareBean {

    /**
     * Held as text, so success is a string comparison, and the field is null until set.
     */
    private String result;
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

    /**
     * Serializable: goes to the share screens as the "bean" extra.
     */
    public static class DataBean implements Serializable {

        /**
         * The three counters are ints, so each reads 0 when never set, and a zero here cannot tell
         * an absent value from a real zero.
         */
        private int day;
        private int follow_number;
        private int follow_sentence_num;
        /**
         * This is the only reference-typed field, and String is Serializable. The payload stays
         * serializable as long as any field added later is serializable too.
         */
        private String picture;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getFollow_number() {
            return follow_number;
        }

        public void setFollow_number(int follow_number) {
            this.follow_number = follow_number;
        }

        public int getFollow_sentence_num() {
            return follow_sentence_num;
        }

        public void setFollow_sentence_num(int follow_sentence_num) {
            this.follow_sentence_num = follow_sentence_num;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
