/*
 * Models the pop-up advert reply in three levels: a status wrapper, a holder with two slots, and
 * the slot record. Both slots expose one field set through inheritance. Numeric flags such as
 * type, link_jump, is_login and is_nav are kept as plain ints, so any meaning of their values
 * lives with the code that reads them. Nothing is derived here: each getter returns what its
 * setter stored.
 */
package com.elvania.android.bean;

/**
 * Reply of request 37 (api/advertisements/index): the two pop-up advert slots. result is "200" on
 * success.
 */
public class AdvertisingBean {

    /**
     * Held as text, so the success test is a string comparison, and the field is null until set.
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
         * Either slot is null when not set, so each must be checked separately before its fields
         * are read.
         */
        private OneDataBean one_data;
        /**
         * TwoDataBean declares nothing of its own, so a value of it has exactly the fields and
         * getters of OneDataBean. It can be passed wherever a OneDataBean is expected.
         */
        private TwoDataBean two_data;

        public OneDataBean getOne_data() {
            return one_data;
        }

        public void setOne_data(OneDataBean one_data) {
            this.one_data = one_data;
        }

        public TwoDataBean getTwo_data() {
            return two_data;
        }

        public void setTwo_data(TwoDataBean two_data) {
            this.two_data = two_data;
        }

        /**
         * Static nested, so it can be created without an outer DataBean instance. Any field added
         * here also appears in the second slot through TwoDataBean.
         */
        public static class OneDataBean {

            private int content_id;
            /**
             * The int counts and flags read as 0 when never set, which cannot be told apart from
             * an explicit 0.
             */
            private int pop_frequency;
            private String activity_content;
            private String activity_picture;
            private int type;
            private int link_jump;
            private int is_login;
            /**
             * link_address, share_address and page_title are plain text and stay null until set,
             * so a caller opening a link or sharing must handle null.
             */
            private String link_address;
            private int is_nav;
            private String share_address;
            private String page_title;

            public int getContent_id() {
                return content_id;
            }

            public void setContent_id(int content_id) {
                this.content_id = content_id;
            }

            public int getPop_frequency() {
                return pop_frequency;
            }

            public void setPop_frequency(int pop_frequency) {
                this.pop_frequency = pop_frequency;
            }

            public String getActivity_content() {
                return activity_content;
            }

            public void setActivity_content(String activity_content) {
                this.activity_content = activity_content;
            }

            public String getActivity_picture() {
                return activity_picture;
            }

            public void setActivity_picture(String activity_picture) {
                this.activity_picture = activity_picture;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getLink_jump() {
                return link_jump;
            }

            public void setLink_jump(int link_jump) {
                this.link_jump = link_jump;
            }

            public int getIs_login() {
                return is_login;
            }

            public void setIs_login(int is_login) {
                this.is_login = is_login;
            }

            public String getLink_address() {
                return link_address;
            }

            public void setLink_address(String link_address) {
                this.link_address = link_address;
            }

            public int getIs_nav() {
                return is_nav;
            }

            public void setIs_nav(int is_nav) {
                this.is_nav = is_nav;
            }

            public String getShare_address() {
                return share_address;
            }

            public void setShare_address(String share_address) {
                this.share_address = share_address;
            }

            public String getPage_title() {
                return page_title;
            }

            public void setPage_title(String page_title) {
                this.page_title = page_title;
            }
        }

        /** The second popup, in the same shape as the first. */
        public static class TwoDataBean extends OneDataBean {
        }
    }
}
