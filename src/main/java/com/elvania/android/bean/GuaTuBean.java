package com.elvania.android.bean;

import java.util.List;

/**
 * Reply of request 52 (api/walk/wallDetail): the entries of a scanned wall chart.
 */
public class GuaTuBean {

    private boolean status;
    private List<DataDTO> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {

        private String title;
        private String chinese_interpretation;
        private String word;
        private String picture;
        private String video_picture;
        private String video;
        private String audio;
        private int source_order;
        private int type;
        private int word_correction_library_id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getChinese_interpretation() {
            return chinese_interpretation;
        }

        public void setChinese_interpretation(String chinese_interpretation) {
            this.chinese_interpretation = chinese_interpretation;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getVideo_picture() {
            return video_picture;
        }

        public void setVideo_picture(String video_picture) {
            this.video_picture = video_picture;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public int getSource_order() {
            return source_order;
        }

        public void setSource_order(int source_order) {
            this.source_order = source_order;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getWord_correction_library_id() {
            return word_correction_library_id;
        }

        public void setWord_correction_library_id(int word_correction_library_id) {
            this.word_correction_library_id = word_correction_library_id;
        }
    }
}
