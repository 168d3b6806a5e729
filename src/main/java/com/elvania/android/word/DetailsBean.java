/*
 * Holds the parsed word card reply: a result string and a list of cards, each card a flat set of
 * string fields plus one int flag and a list of banners. The fields are filled by name from the
 * JSON. The four keys written with capital letters are mapped with SerializedName so that their
 * Java fields can start lower-case, while their getters and setters keep the JSON spelling.
 * Nothing here checks result or the list, so callers test both before reading a card.
 */
package com.elvania.android.word;

import com.elvania.android.bean.BannerBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of request 56 (api/wordcard/detail): a word card. result is "200" on success.
 */
public class DetailsBean {

    /**
     * Compared as text, not as a number; it stays null when the reply has no result key.
     */
    private String result;
    /**
     * Null when the reply has no data key, so callers check it before indexing.
     */
    private List<DataDTO> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One word card; every value except is_adv is kept as a string, so a caller that needs a
     * numeric value must parse it.
     */
    public static class DataDTO {

        private String word_library_id;
        private String word_text;
        private String word_chinese;
        private String word_chinese_more;
        private String picture;
        private String video;
        private String video_picture;
        /**
         * Without SerializedName the JSON would be searched for the field name uK_phone instead of
         * the key UK_phone, and the value would stay null.
         */
        @SerializedName("UK_phone")
        private String uK_phone;
        @SerializedName("UK_audio")
        private String uK_audio;
        @SerializedName("AM_phone")
        private String aM_phone;
        @SerializedName("AM_audio")
        private String aM_audio;
        private String children_audio;
        private String sentence;
        private String sentence_chinese;
        private String sentence_audio;
        /**
         * Kept as a String like the other values, so a reader parsing it as a number must handle
         * null or non-numeric text.
         */
        @SerializedName("AI_num")
        private String aI_num;
        @SerializedName("AI_highest_score")
        private String aI_highest_score;
        /**
         * The only int field: a missing key leaves it at 0, where a String field would be null.
         */
        private int is_adv;
        private String adv_picture;
        /**
         * Each element is parsed into a BannerBean; the list is null when the key is absent.
         */
        private List<BannerBean> banners;

        public String getWord_library_id() {
            return word_library_id;
        }

        public void setWord_library_id(String word_library_id) {
            this.word_library_id = word_library_id;
        }

        public String getWord_text() {
            return word_text;
        }

        public void setWord_text(String word_text) {
            this.word_text = word_text;
        }

        public String getWord_chinese() {
            return word_chinese;
        }

        public void setWord_chinese(String word_chinese) {
            this.word_chinese = word_chinese;
        }

        public String getWord_chinese_more() {
            return word_chinese_more;
        }

        public void setWord_chinese_more(String word_chinese_more) {
            this.word_chinese_more = word_chinese_more;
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

        public String getVideo_picture() {
            return video_picture;
        }

        public void setVideo_picture(String video_picture) {
            this.video_picture = video_picture;
        }

        /**
         * Named after the JSON key UK_phone rather than after the field, as are the other three
         * mapped getters and setters.
         */
        public String getUK_phone() {
            return uK_phone;
        }

        public void setUK_phone(String uK_phone) {
            this.uK_phone = uK_phone;
        }

        public String getUK_audio() {
            return uK_audio;
        }

        public void setUK_audio(String uK_audio) {
            this.uK_audio = uK_audio;
        }

        public String getAM_phone() {
            return aM_phone;
        }

        public void setAM_phone(String aM_phone) {
            this.aM_phone = aM_phone;
        }

        public String getAM_audio() {
            return aM_audio;
        }

        public void setAM_audio(String aM_audio) {
            this.aM_audio = aM_audio;
        }

        public String getChildren_audio() {
            return children_audio;
        }

        public void setChildren_audio(String children_audio) {
            this.children_audio = children_audio;
        }

        public String getSentence() {
            return sentence;
        }

        public void setSentence(String sentence) {
            this.sentence = sentence;
        }

        public String getSentence_chinese() {
            return sentence_chinese;
        }

        public void setSentence_chinese(String sentence_chinese) {
            this.sentence_chinese = sentence_chinese;
        }

        public String getSentence_audio() {
            return sentence_audio;
        }

        public void setSentence_audio(String sentence_audio) {
            this.sentence_audio = sentence_audio;
        }

        public String getAI_num() {
            return aI_num;
        }

        public void setAI_num(String aI_num) {
            this.aI_num = aI_num;
        }

        public String getAI_highest_score() {
            return aI_highest_score;
        }

        public void setAI_highest_score(String aI_highest_score) {
            this.aI_highest_score = aI_highest_score;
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

        public List<BannerBean> getBanners() {
            return banners;
        }

        public void setBanners(List<BannerBean> banners) {
            this.banners = banners;
        }
    }
}
