/*
 * Holds the reply of request 39 as plain fields with getters and setters. data splits into effort
 * and wonderful. Each part holds a number and a list of sentence rows. EffortsAdapter shows effort
 * rows and uses totalscore for its stars. Wonderful rows extend the effort row type, so both carry
 * the same fields.
 */
package com.elvania.android.all;

import java.util.List;

/**
 * Reply of request 39 (api/sentence/make_persistent): the sentences still to work on (effort) and
 * the well read ones (wonderful), with their counts. result is "200" on success.
 */
public class MakeBean {

    /**
     * "200" on success, as in the other replies of this app.
     */
    private String result;
    /**
     * The payload. The reply may leave it null, which the getters pass on unchanged.
     */
    private DataBeanXX data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DataBeanXX getData() {
        return data;
    }

    public void setData(DataBeanXX data) {
        this.data = data;
    }

    public static class DataBeanXX {

        /**
         * Rows still to practise, plus their number.
         */
        private EffortBean effort;
        /**
         * Well read rows, plus their number.
         */
        private WonderfulBean wonderful;

        public EffortBean getEffort() {
            return effort;
        }

        public void setEffort(EffortBean effort) {
            this.effort = effort;
        }

        public WonderfulBean getWonderful() {
            return wonderful;
        }

        public void setWonderful(WonderfulBean wonderful) {
            this.wonderful = wonderful;
        }

        public static class EffortBean {

            /**
             * The count sent with the list. Nothing here ties it to the size of data.
             */
            private int number;
            /**
             * May be null if the reply has no list. EffortsAdapter needs a non-null list.
             */
            private List<DataBean> data;

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * One sentence row, as EffortsAdapter binds it.
             */
            public static class DataBean {

                /**
                 * The sentence's id on the server.
                 */
                private int sentence_id;
                private String sentence;
                private String chinese_content;
                /**
                 * Teacher audio for the sentence, kept as the reply gives it.
                 */
                private String resource_teacher;
                /**
                 * EffortsAdapter lights this many of five stars. Example: 4 lights four, 7 lights
                 * all five, 0 lights none.
                 */
                private int totalscore;

                public int getSentence_id() {
                    return sentence_id;
                }

                public void setSentence_id(int sentence_id) {
                    this.sentence_id = sentence_id;
                }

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

                public int getTotalscore() {
                    return totalscore;
                }

                public void setTotalscore(int totalscore) {
                    this.totalscore = totalscore;
                }
            }
        }

        public static class WonderfulBean {

            /**
             * The count sent with the list. Nothing here ties it to the size of data.
             */
            private int number;
            /**
             * Typed as DataBeanX, so each row has the same fields as an effort row.
             */
            private List<DataBeanX> data;

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public List<DataBeanX> getData() {
                return data;
            }

            public void setData(List<DataBeanX> data) {
                this.data = data;
            }

            /** An excellent row, in the same shape as a practised one. */
            public static class DataBeanX extends EffortBean.DataBean {
            }
        }
    }
}
