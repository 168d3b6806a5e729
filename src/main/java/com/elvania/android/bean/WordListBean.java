/*
 * Holds the collected-words reply: a status text and a list of rows, each row a word with its text
 * fields and an int is_video; getter and setter pass the list reference through unchanged.
 */
package com.elvania.android.bean;

import java.util.List;

/**
 * Reply of request 20 (api/wordlist/getwordlist): the collected words. resultCode is "0" on
 * success.
 */
public class WordListBean {

    private String resultCode;
    /**
     * Null until set, so callers must check it before iterating; an empty list is kept as given.
     */
    private List<RowsBean> rows;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private String id;
        private String word;
        private String symbol;
        private String content;
        /**
         * Unlike the text fields, an int, so a row whose value was never set reads 0 rather than
         * null.
         */
        private int is_video;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIs_video() {
            return is_video;
        }

        public void setIs_video(int is_video) {
            this.is_video = is_video;
        }
    }
}
