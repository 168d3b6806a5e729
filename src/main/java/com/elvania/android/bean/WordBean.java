/*
 * Holds one reply for a word: a status text, the list of word rows, the last recording and one
 * sentence block, with nested types for a row, its banners and the sentence. Every getter returns
 * the stored reference itself, so a list taken from getRows or getBanners and changed by the
 * caller changes the bean too. Fields that were never set stay null, except the int is_adv, which
 * stays 0.
 */
package com.elvania.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of requests 12 (api/elvania/getword) and 47 (api/spoken/getspokenword): a word, its example
 * sentence and the user's last recording (lastaudio, lastrecord, resultid). resultCode is "0" on
 * success.
 */
public class WordBean {

    private String resultCode;
    /**
     * A list of rows here, while WordsBean holds a single rows object and a list of last records;
     * code reading both replies must not mix the two shapes.
     */
    private List<RowsBean> rows;
    private String lastaudio;
    /**
     * A single record, unlike the list of records in WordsBean; null until set.
     */
    private ResultsDTO lastrecord;
    private String resultid;
    /**
     * One sentence block for the whole reply, not one per row.
     */
    private SentenceDataBean sentence_data;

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

    public String getLastaudio() {
        return lastaudio;
    }

    public void setLastaudio(String lastaudio) {
        this.lastaudio = lastaudio;
    }

    public ResultsDTO getLastrecord() {
        return lastrecord;
    }

    public void setLastrecord(ResultsDTO lastrecord) {
        this.lastrecord = lastrecord;
    }

    public String getResultid() {
        return resultid;
    }

    public void setResultid(String resultid) {
        this.resultid = resultid;
    }

    public SentenceDataBean getSentence_data() {
        return sentence_data;
    }

    public void setSentence_data(SentenceDataBean sentence_data) {
        this.sentence_data = sentence_data;
    }

    /**
     * One word entry: every field is text except is_adv, and each row carries its own banners
     * list.
     */
    public static class RowsBean {

        private String id;
        private String word;
        private String content;
        private String symbol;
        /**
         * symbol and symbol_am, like resource and resource_am below, are separate fields of the
         * same row, each set and read on its own.
         */
        private String symbol_am;
        private String resource;
        private String resource_am;
        private String picture;
        private String video;
        /**
         * liked and is_free are flags held as text, so tests on them compare strings, and an unset
         * value is null rather than false.
         */
        private String liked;
        private String is_free;
        /**
         * An int, unlike the text flags around it, so an unset value reads as 0 instead of null.
         */
        private int is_adv;
        private String adv_picture;
        /**
         * May be null or empty; each element is a BannerBean subtype, as declared below.
         */
        private List<BannersDTO> banners;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getSymbol_am() {
            return symbol_am;
        }

        public void setSymbol_am(String symbol_am) {
            this.symbol_am = symbol_am;
        }

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public String getResource_am() {
            return resource_am;
        }

        public void setResource_am(String resource_am) {
            this.resource_am = resource_am;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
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

        public String getIs_free() {
            return is_free;
        }

        public void setIs_free(String is_free) {
            this.is_free = is_free;
        }

        public int getIs_adv() {
            return is_adv;
        }

        public void setIs_adv(int is_adv) {
            this.is_adv = is_adv;
        }

        public String getAdv_picture() {
            return adv_picture;
        }

        public void setAdv_picture(String adv_picture) {
            this.adv_picture = adv_picture;
        }

        public List<BannersDTO> getBanners() {
            return banners;
        }

        public void setBanners(List<BannersDTO> banners) {
            this.banners = banners;
        }

        /**
         * Serializable: the list goes to WebActivity as the "bannerlist" extra.
         */
        public static class BannersDTO extends BannerBean {
        }
    }

    /**
     * The reply's sentence block; chinese_content and resource_teacher belong to this sentence,
     * not to any row.
     */
    public static class SentenceDataBean {

        private String sentence;
        private String chinese_content;
        private String resource_teacher;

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

        public String getResource_teacher() {
            return resource_teacher;
        }

        public void setResource_teacher(String resource_teacher) {
            this.resource_teacher = resource_teacher;
        }
    }
}
