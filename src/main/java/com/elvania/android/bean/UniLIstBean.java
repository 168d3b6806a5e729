/*
 * Holds one decoded unit-list reply for a textbook: a result string and a list of units. Each unit
 * has an id, name, number, a completion flag and its list of words. Each word carries its
 * spelling, definition, two phonetic strings with matching audio, Chinese audio, a real-person
 * flag, video, two image strings and a correction-library id. WordsBean implements Serializable
 * because lists of it leave the reply as intent extras. Unfilled fields keep Java defaults, so
 * null checks come before any list is used.
 */
package com.elvania.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of request 32 (api/dictation/unit_lists): the units of a textbook and their words. result
 * is "200" on success.
 */
public class UniLIstBean {

    /**
     * Compared as text, so success is tested as "200".equals(getResult()).
     */
    private String result;
    /**
     * The units come as a bare list, null when the key is missing, so check it before use.
     */
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String name;
        /**
         * number and is_complete are ints that read 0 when absent.
         */
        private int number;
        private int is_complete;
        /**
         * May be null for a unit, which is not the same as an empty list, so check before handing
         * it to a screen.
         */
        private List<WordsBean> words;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getIs_complete() {
            return is_complete;
        }

        public void setIs_complete(int is_complete) {
            this.is_complete = is_complete;
        }

        public List<WordsBean> getWords() {
            return words;
        }

        public void setWords(List<WordsBean> words) {
            this.words = words;
        }

        /**
         * Serializable: lists of it go to the dictation screens as the "words" extra.
         */
        public static class WordsBean implements Serializable {

            /**
             * All fields are ints or Strings, so the bean serializes whole; a non-serializable
             * field type would make serialization throw NotSerializableException, and with no
             * serialVersionUID declared, one is computed from the class's shape.
             */
            private int id;
            private String word;
            private String word_definition;
            /**
             * phone pairs with audio and am_phone with am_audio, so each phonetic string and its
             * sound are read together.
             */
            private String phone;
            private String am_phone;
            private String audio;
            private String am_audio;
            /**
             * May be null like the other audio strings, so check it before playing.
             */
            private String china_audio;
            /**
             * An int, 0 when missing.
             */
            private int real_person;
            private String video;
            /**
             * image and picture are separate keys, so filling one does not fill the other.
             */
            private String image;
            private String picture;
            /**
             * A String here but an int in TonGueScanBean, so moving it between the two needs
             * Integer.parseInt or String.valueOf.
             */
            private String word_correction_library_id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public int getReal_person() {
                return real_person;
            }

            public void setReal_person(int real_person) {
                this.real_person = real_person;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getWord_correction_library_id() {
                return word_correction_library_id;
            }

            public void setWord_correction_library_id(String word_correction_library_id) {
                this.word_correction_library_id = word_correction_library_id;
            }
        }
    }
}
