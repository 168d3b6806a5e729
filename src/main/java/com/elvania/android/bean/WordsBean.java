/*
 * Holds the reply for a sentence: a status text, one sentence row, the last audio text and a list
 * of earlier records, each record giving a file path and a chain down to a ResultsDTO. The shape
 * differs from WordBean: here rows is one object and lastrecord is a list, where WordBean has the
 * reverse.
 */
package com.elvania.android.bean;

import java.util.List;

/**
 * Reply of request 51 (api/spoken/getspokenword for a sentence): the sentence and the user's last
 * recording. resultCode is "0" on success.
 */
public class WordsBean {

    private String resultCode;
    /**
     * A single object rather than a list, so callers read it directly; it is null until set.
     */
    private RowsDTO rows;
    private String lastaudio;
    /**
     * May be null or empty; to reach a ResultsDTO a caller walks record, getTotalsuggest(),
     * getResults(), and any step of that chain may be null, so each needs a check.
     */
    private List<LastrecordDTO> lastrecord;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public RowsDTO getRows() {
        return rows;
    }

    public void setRows(RowsDTO rows) {
        this.rows = rows;
    }

    public String getLastaudio() {
        return lastaudio;
    }

    public void setLastaudio(String lastaudio) {
        this.lastaudio = lastaudio;
    }

    public List<LastrecordDTO> getLastrecord() {
        return lastrecord;
    }

    public void setLastrecord(List<LastrecordDTO> lastrecord) {
        this.lastrecord = lastrecord;
    }

    public static class RowsDTO {

        private String id;
        private String sentence;
        private String chinese_content;
        private String audio;
        private String video;
        private String liked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSentence() {
            return sentence;
        }

        public void setSentence(String sentence) {
            this.sentence = sentence;
        }

        public String getChinese_content() {
            return chinese_content;
        }

        public void setChinese_content(String chinese_content) {
            this.chinese_content = chinese_content;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getLiked() {
            return liked;
        }

        public void setLiked(String liked) {
            this.liked = liked;
        }
    }

    public static class LastrecordDTO {

        /**
         * The record's file path as plain text; nothing here checks or resolves it.
         */
        private String filepath;
        private TotalsuggestDTO totalsuggest;

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public TotalsuggestDTO getTotalsuggest() {
            return totalsuggest;
        }

        public void setTotalsuggest(TotalsuggestDTO totalsuggest) {
            this.totalsuggest = totalsuggest;
        }

        /**
         * Only wraps a ResultsDTO under results, the same type WordBean uses for its single last
         * record.
         */
        public static class TotalsuggestDTO {

            private ResultsDTO results;

            public ResultsDTO getResults() {
                return results;
            }

            public void setResults(ResultsDTO results) {
                this.results = results;
            }
        }
    }
}
