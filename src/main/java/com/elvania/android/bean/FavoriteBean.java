/*
 * Models the favourite-words reply: a status wrapper, an inner holder with a count and the list,
 * and the word record itself. The holder is named DataBeanX because its own list element is called
 * DataBean. The name data therefore appears on two levels, and a caller reads getData().getData()
 * to reach the words. Only the word record is Serializable, so only lists of it, and not the
 * holder, can travel between screens.
 */
package com.elvania.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of request 33 (api/dictation/favorite_list): the favourite words and their count. result is
 * "200" on success.
 */
public class FavoriteBean {

    /**
     * Held as text and null until set, so the success check is a string comparison.
     */
    private String result;
    private DataBeanX data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * number is a separate field, not computed from the list, so nothing here keeps it equal
         * to data.size(). It reads 0 when never set.
         */
        private int number;
        /**
         * Null until set. When a list of these is passed as an extra, the list implementation must
         * also be Serializable; ArrayList is.
         */
        private List<DataBean> data;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Serializable: lists of it go to the dictation screens as the "words" extra.
         */
        public static class DataBean implements Serializable {

            private String word;
            private String word_definition;
            /**
             * Each word carries two phonetic and three audio text fields, all null until set, so a
             * screen picking one of them must handle it being absent.
             */
            private String phone;
            private String am_phone;
            private String audio;
            private String am_audio;
            private String china_audio;

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public String getWord_definition() {
                return word_definition;
            }

            public void setWord_definition(String word_definition) {
                this.word_definition = word_definition;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getAm_phone() {
                return am_phone;
            }

            public void setAm_phone(String am_phone) {
                this.am_phone = am_phone;
            }

            public String getAudio() {
                return audio;
            }

            public void setAudio(String audio) {
                this.audio = audio;
            }

            public String getAm_audio() {
                return am_audio;
            }

            public void setAm_audio(String am_audio) {
                this.am_audio = am_audio;
            }

            public String getChina_audio() {
                return china_audio;
            }

            public void setChina_audio(String china_audio) {
                this.china_audio = china_audio;
            }
        }
    }
}
