/*
 * Holds a decoded push-message payload with one mapped object, extra. Any other key in the payload
 * has no field here, so it is not kept. The extra object carries the routing ints jumpType,
 * classify and type. It also carries the strings themeId, themeTitle, url, nav, share, title and
 * id that the chosen target needs. Ints default to 0 and strings to null when the payload omits
 * them.
 */
package com.elvania.android.bean;

/**
 * Push message payload; only its "extra" object is read.
 */
public class UmReturnEntity {

    /**
     * Null when the payload has no extra object, so getExtra() must be checked before reading any
     * route.
     */
    private ExtraBean extra;

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    /**
     * jumpType picks the target, classify the screen, type the kind of web page.
     */
    public static class ExtraBean {

        /**
         * A payload without jumpType reads as 0, the same as one that sends 0.
         */
        private int jumpType;
        private int classify;
        /**
         * A String here, while theme ids in ThemeLIstBean and Theme_DetailBean are ints, so
         * passing it on needs Integer.parseInt, which throws NumberFormatException on null or
         * non-numeric text.
         */
        private String themeId;
        private String themeTitle;
        private int type;
        private String url;
        /**
         * nav and share are strings, not booleans, so they are compared as text.
         */
        private String nav;
        private String share;
        private String title;
        /**
         * Kept as text, like themeId.
         */
        private String id;

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public int getClassify() {
            return classify;
        }

        public void setClassify(int classify) {
            this.classify = classify;
        }

        public String getThemeId() {
            return themeId;
        }

        public void setThemeId(String themeId) {
            this.themeId = themeId;
        }

        public String getThemeTitle() {
            return themeTitle;
        }

        public void setThemeTitle(String themeTitle) {
            this.themeTitle = themeTitle;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getNav() {
            return nav;
        }

        public void setNav(String nav) {
            this.nav = nav;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
