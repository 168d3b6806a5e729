/*
 * Models the reply for an earlier follow-read task: a status wrapper with msg, and a payload of
 * the task id, the sentence, its name, the audio and a file address. The payload shares four
 * fields with the single-sentence reply. It has no info block and no past result, only fileurl.
 * The two classes are unrelated types, so code written for one cannot take the other.
 */
package com.elvania.android.bean;

/**
 * Reply of request 16 (details of an earlier follow-read task). result is "200" on success,
 * otherwise msg says why.
 */
public class FollowDetailsBean {

    private String result;
    private String msg;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so it reads 0 when never set.
         */
        private int taskid;
        private String sentence;
        private String sentence_name;
        private String audio;
        /**
         * The only field this payload adds over the four it shares. It is text and null until set.
         */
        private String fileurl;

        public int getTaskid() {
            return taskid;
        }

        public void setTaskid(int taskid) {
            this.taskid = taskid;
        }

        public String getSentence() {
            return sentence;
        }

        public void setSentence(String sentence) {
            this.sentence = sentence;
        }

        public String getSentence_name() {
            return sentence_name;
        }

        public void setSentence_name(String sentence_name) {
            this.sentence_name = sentence_name;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getFileurl() {
            return fileurl;
        }

        public void setFileurl(String fileurl) {
            this.fileurl = fileurl;
        }
    }
}
