/*
 * Maps a dictionary search result through three levels: an outer holder, a result object, and its
 * list of word entries, each with text fields plus advertisement fields. Callers reach the entries
 * through getResult().getWords(), and either step can return null when the JSON lacks that key.
 */
package com.elvania.android.bean;

import java.util.List;

/**
 * Result of the local dictionary search: {"result": {"words": [...]}}.
 */
public class SearchBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Returns the stored list itself, not a copy, so a caller that sorts or filters it changes
         * this result.
         */
        private List<WordsBean> words;

        public List<WordsBean> getWords() {
            return words;
        }

        public void setWords(List<WordsBean> words) {
            this.words = words;
        }

        /**
         * bannerlist is a JSON text of the banners, parsed by the caller.
         */
        public static class WordsBean {

            /**
             * Ids are text here, not numbers.
             */
            private String id;
            private String word;
            private String phonetic;
            private String paraphrase;
            /**
             * A flag kept as text, unlike is_adv below, which is an int.
             */
            private String isHasVideo;
            /**
             * Primitive int, so an entry with no is_adv key reads as 0.
             */
            private int is_adv;
            private String adv_picture;
            private String adv_banner_id;
            /**
             * Null means the entry carried no banners text, so a caller must check it before
             * parsing.
             */
            private String bannerlist;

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

            public String getPhonetic() {
                return phonetic;
            }

            public void setPhonetic(String phonetic) {
                this.phonetic = phonetic;
            }

            public String getParaphrase() {
                return paraphrase;
            }

            public void setParaphrase(String paraphrase) {
                this.paraphrase = paraphrase;
            }

            public String getIsHasVideo() {
                return isHasVideo;
            }

            public void setIsHasVideo(String isHasVideo) {
                this.isHasVideo = isHasVideo;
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

            public String getAdv_banner_id() {
                return adv_banner_id;
            }

            public void setAdv_banner_id(String adv_banner_id) {
                this.adv_banner_id = adv_banner_id;
            }

            public String getBannerlist() {
                return bannerlist;
            }

            public void setBannerlist(String bannerlist) {
                this.bannerlist = bannerlist;
            }
        }
    }
}
