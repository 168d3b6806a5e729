/*
 * Models the follow-read list reply: a status wrapper, a holder with one task for today and a list
 * of earlier ones, and the two task records. Today's record holds only the two ids and the score.
 * Each earlier record repeats those three and adds a picture, names, the sentence, audio and a
 * date split into day, month and year text. The two records are separate classes with duplicated
 * fields, not a subclass pair, so a field added to one does not appear in the other.
 */
package com.elvania.android.bean;

import java.util.List;

/**
 * Reply of requests 15 and 26 (api/followread/followList): today's follow-read task and the earlier
 * ones. result is "200" on success.
 */
public class FollowBean {

    /**
     * Held as text and null until set, so the success check is a string comparison.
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

        /**
         * A single object, not a list: it holds at most one task for today and is null when none
         * was set.
         */
        private TodayBean today;
        /**
         * May be null or empty. Its order is the order in which the elements were set, and nothing
         * here sorts it by date.
         */
        private List<BeforeBean> before;

        public TodayBean getToday() {
            return today;
        }

        public void setToday(TodayBean today) {
            this.today = today;
        }

        public List<BeforeBean> getBefore() {
            return before;
        }

        public void setBefore(List<BeforeBean> before) {
            this.before = before;
        }

        public static class TodayBean {

            /**
             * taskid is an int while user_task_id is text, so the two ids cannot be compared
             * directly without converting one of them.
             */
            private int taskid;
            private String user_task_id;
            /**
             * The score is kept as text. Showing it needs no conversion, but any arithmetic needs
             * parsing, which fails on null or non-numeric text.
             */
            private String totalscore;

            public int getTaskid() {
                return taskid;
            }

            public void setTaskid(int taskid) {
                this.taskid = taskid;
            }

            public String getUser_task_id() {
                return user_task_id;
            }

            public void setUser_task_id(String user_task_id) {
                this.user_task_id = user_task_id;
            }

            public String getTotalscore() {
                return totalscore;
            }

            public void setTotalscore(String totalscore) {
                this.totalscore = totalscore;
            }
        }

        public static class BeforeBean {

            private int taskid;
            private String user_task_id;
            private String totalscore;
            /**
             * image and audio are text references and stay null until set.
             */
            private String image;
            private String level_name;
            private String program_name;
            private String sentence_name;
            private String sentence;
            private String audio;
            /**
             * The date parts are three separate strings, not a date type. Building a date from
             * them means parsing each one, and any of them may be null.
             */
            private String day;
            private String month;
            private String year;

            public int getTaskid() {
                return taskid;
            }

            public void setTaskid(int taskid) {
                this.taskid = taskid;
            }

            public String getUser_task_id() {
                return user_task_id;
            }

            public void setUser_task_id(String user_task_id) {
                this.user_task_id = user_task_id;
            }

            public String getTotalscore() {
                return totalscore;
            }

            public void setTotalscore(String totalscore) {
                this.totalscore = totalscore;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getProgram_name() {
                return program_name;
            }

            public void setProgram_name(String program_name) {
                this.program_name = program_name;
            }

            public String getSentence_name() {
                return sentence_name;
            }

            public void setSentence_name(String sentence_name) {
                this.sentence_name = sentence_name;
            }

            public String getSentence() {
                return sentence;
            }

            public void setSentence(String sentence) {
                this.sentence = sentence;
            }

            public String getAudio() {
                return audio;
            }

            public void setAudio(String audio) {
                this.audio = audio;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }
        }
    }
}
