/*
 * Models the reply for one follow-read sentence: a status wrapper with msg, and a payload with the
 * sentence, an info block and an optional past result. Sentence and audio text appear twice, once
 * on the payload and once inside info, as separate fields that nothing here keeps in step. The
 * past result nests three levels deep and ends in a ResultsBean from this package. Reaching it
 * takes four null checks from data down.
 */
package com.elvania.android.bean;

/**
 * Reply of request 23 (api/sentence/follow_task): one follow-read sentence and the user's last
 * result, if any. result is "200" on success, otherwise msg says why.
 */
public class FollowDetaBean {

    /**
     * Checked before data is read, because on a non-success reply data may be absent.
     */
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
         * Its sentence and audio are separate from the outer ones, so setting either pair does not
         * change the other.
         */
        private InfoBean info;
        /**
         * Absent when the user has no earlier result, so a screen reading a score must check this
         * before going deeper.
         */
        private SentenceResultBean sentence_result;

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

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public SentenceResultBean getSentence_result() {
            return sentence_result;
        }

        public void setSentence_result(SentenceResultBean sentence_result) {
            this.sentence_result = sentence_result;
        }

        public static class InfoBean {

            private String sentence;
            private String chinese_content;
            private String audio;
            /**
             * video exists only on the info block, not on the outer payload.
             */
            private String video;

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
        }

        public static class SentenceResultBean {

            /**
             * Text reference to the earlier recording, null until set.
             */
            private String filepath;
            private TotalsuggestBean totalsuggest;

            public String getFilepath() {
                return filepath;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            public TotalsuggestBean getTotalsuggest() {
                return totalsuggest;
            }

            public void setTotalsuggest(TotalsuggestBean totalsuggest) {
                this.totalsuggest = totalsuggest;
            }

            public static class TotalsuggestBean {

                /**
                 * The only score-bearing field in the tree, reached by
                 * data.getSentence_result().getTotalsuggest().getResults(). Any link in that chain
                 * may be null.
                 */
                private ResultsBean results;

                public ResultsBean getResults() {
                    return results;
                }

                public void setResults(ResultsBean results) {
                    this.results = results;
                }
            }
        }
    }
}
