/*
 * Holds one decoded speech-evaluation upload reply: a result code and a list of scoring results.
 * Each result carries an id, the original result text, a total, and three parts: accuracy, fluency
 * and integrity. Accuracy also carries a per-word list with an isRight string. IntegrityBean
 * extends FluencyBean, so both read one result string, and Gson fills the inherited field as well.
 * All scores are strings, so callers parse them before doing arithmetic.
 */
package com.elvania.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the speech-evaluation upload (file/newwordcorrectionupload). resultCode is "0" on
 * success.
 */
public class UpLoadingBean {

    /**
     * Success is "0", tested as "0".equals(getResultCode()).
     */
    private String resultCode;
    /**
     * Gson binds the JSON key STresult to this field by the annotation; without it Gson would look
     * for the key sTresult, and the list would stay null.
     */
    @SerializedName("STresult")
    private List<STresultBean> sTresult;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<STresultBean> getSTresult() {
        return sTresult;
    }

    public void setSTresult(List<STresultBean> sTresult) {
        this.sTresult = sTresult;
    }

    public static class STresultBean {

        /**
         * resultid, oriresult and total are strings, so total must be parsed before comparing; as
         * text, "90".compareTo("100") is positive because '9' sorts after '1'.
         */
        private String resultid;
        private String oriresult;
        private String total;
        /**
         * accuracy, fluency and integrity are each null when their object is absent, so check each
         * before reading its result.
         */
        private AccuracyBean accuracy;
        private FluencyBean fluency;
        private IntegrityBean integrity;

        public String getResultid() {
            return resultid;
        }

        public void setResultid(String resultid) {
            this.resultid = resultid;
        }

        public String getOriresult() {
            return oriresult;
        }

        public void setOriresult(String oriresult) {
            this.oriresult = oriresult;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public AccuracyBean getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(AccuracyBean accuracy) {
            this.accuracy = accuracy;
        }

        public FluencyBean getFluency() {
            return fluency;
        }

        public void setFluency(FluencyBean fluency) {
            this.fluency = fluency;
        }

        public IntegrityBean getIntegrity() {
            return integrity;
        }

        public void setIntegrity(IntegrityBean integrity) {
            this.integrity = integrity;
        }

        public static class AccuracyBean {

            private String result;
            /**
             * One entry per scored word, and null when the key is missing.
             */
            private List<WordlistBean> wordlist;

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public List<WordlistBean> getWordlist() {
                return wordlist;
            }

            public void setWordlist(List<WordlistBean> wordlist) {
                this.wordlist = wordlist;
            }

            public static class WordlistBean {

                /**
                 * A String, not a boolean, so it is compared with equals, not used as a condition.
                 */
                private String isRight;

                public String getIsRight() {
                    return isRight;
                }

                public void setIsRight(String isRight) {
                    this.isRight = isRight;
                }
            }
        }

        public static class FluencyBean {

            /**
             * Also the only field of IntegrityBean, which adds nothing of its own.
             */
            private String result;

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }
        }

        /** The integrity result, in the same shape as the fluency one. */
        public static class IntegrityBean extends FluencyBean {
        }
    }
}
