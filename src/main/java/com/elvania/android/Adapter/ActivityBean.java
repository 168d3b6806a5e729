package com.elvania.android.Adapter;

/**
 * Reply of request 36 (api/membership/activity): the rules of the membership activity. result is
 * "200" on success.
 */
public class ActivityBean {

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

    /**
     * rules is HTML text.
     */
    public static class DataBean {

        private String rules;

        public String getRules() {
            return rules;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }
    }
}
