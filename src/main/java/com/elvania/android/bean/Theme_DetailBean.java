/*
 * Holds one decoded theme-detail reply: a result string and a data object describing a single
 * theme. The data object carries the theme's id, title, picture, counters, an advert flag with its
 * picture, and two lists, banners and words. The two list element types are the only ones meant to
 * leave the reply: their lists are handed to the word screens as intent extras. For that reason
 * WordsBean implements Serializable. Unfilled fields keep Java defaults: null for strings and
 * lists, 0 for ints.
 */
package com.elvania.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of request 27 (api/client/theme_detail): the words of a theme. result is "200" on success.
 */
public class Theme_DetailBean {

    /**
     * Compared as text, so success is tested as "200".equals(getResult()).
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

    public static class DataBean {

        private int id;
        private String title;
        private String picture;
        /**
         * Both counters are ints and read 0 when missing, so a progress figure built from them
         * must guard against dividing by a zero word_number.
         */
        private int word_number;
        private int complete;
        /**
         * is_adv is an int flag paired with adv_picture; adv_picture may be null even when the
         * flag is set, so check it before loading.
         */
        private int is_adv;
        private String adv_picture;
        /**
         * This BannersDTO is a separate class from ThemeLIstBean's, though both extend BannerBean,
         * so their lists are not interchangeable.
         */
        private List<BannersDTO> banners;
        /**
         * Null when absent; the screens receive this list as it stands, so an empty list and a
         * null one reach them differently.
         */
        private List<WordsBean> words;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getWord_number() {
            return word_number;
        }

        public void setWord_number(int word_number) {
            this.word_number = word_number;
        }

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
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

        public List<WordsBean> getWords() {
            return words;
        }

        public void setWords(List<WordsBean> words) {
            this.words = words;
        }

        /**
         * Serializable: the list goes to the word screens as the "bannerlist" extra.
         */
        public static class BannersDTO extends BannerBean {
        }

        /**
         * Serializable: the list goes to the word screens as the "list" extra.
         */
        public static class WordsBean implements Serializable {

            /**
             * Every field is an int or a String, both serializable, so the bean serializes whole;
             * a field of a non-serializable type would make serialization throw
             * NotSerializableException. No serialVersionUID is declared, so the JVM computes one
             * from the class's shape.
             */
            private int word_id;
            private String word_text;
            private String interpretation;
            private String picture;
            private String video;
            /**
             * An int, 0 when missing, so an absent key reads the same as 0.
             */
            private int is_read;

            public int getWord_id() {
                return word_id;
            }

            public void setWord_id(int word_id) {
                this.word_id = word_id;
            }

            public String getWord_text() {
                return word_text;
            }

            public void setWord_text(String word_text) {
                this.word_text = word_text;
            }

            public String getInterpretation() {
                return interpretation;
            }

            public void setInterpretation(String interpretation) {
                this.interpretation = interpretation;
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

            public int getIs_read() {
                return is_read;
            }

            public void setIs_read(int is_read) {
                this.is_read = is_read;
            }
        }
    }
}
