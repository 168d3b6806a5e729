/*
 * Holds one decoded theme-list reply as plain getter-and-setter beans, with no logic of their own.
 * The top level carries a result string, a status flag and a single data object. Data carries a
 * search string and five lists: themes, recommended themes, two banner lists and function entries.
 * The nested classes are static, so each can be built on its own, but callers reach them through
 * getData(). Any field the reply leaves unfilled keeps its Java default, so callers must check
 * data and each list for null.
 */
package com.elvania.android.bean;

import java.util.List;

/**
 * Reply of request 28 (api/client/theme_list_v2): the home page themes, recommendations, banners
 * and function entries. result is "200" on success.
 */
public class ThemeLIstBean {

    /**
     * Kept as a String, so success is tested as "200".equals(getResult()), which also copes with a
     * null result.
     */
    private String result;
    /**
     * Defaults to false, so a false value cannot tell a reply that lacks the key from one that
     * sends false.
     */
    private boolean status;
    /**
     * Stays null when the reply has no data object, so every getter below needs a null check on it
     * first.
     */
    private DataDTO data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        private String search;
        /**
         * Null when the key is absent, which differs from an empty list; iterating without a check
         * throws NullPointerException.
         */
        private List<ListDTO> list;
        /**
         * Its elements are RecommendDTO, which inherits every ListDTO field, so a recommended
         * entry can go wherever a ListDTO is expected.
         */
        private List<RecommendDTO> recommend;
        /**
         * Both banner lists hold subclasses of BannerBean that add nothing, yet they are distinct
         * types, so a List of one cannot be assigned to the other.
         */
        private List<BannersDTO> banners;
        private List<MiddlebannersDTO> middlebanners;
        private List<FunctionlistDTO> functionlist;

        public String getSearch() {
            return search;
        }

        public void setSearch(String search) {
            this.search = search;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public List<RecommendDTO> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<RecommendDTO> recommend) {
            this.recommend = recommend;
        }

        public List<BannersDTO> getBanners() {
            return banners;
        }

        public void setBanners(List<BannersDTO> banners) {
            this.banners = banners;
        }

        public List<MiddlebannersDTO> getMiddlebanners() {
            return middlebanners;
        }

        public void setMiddlebanners(List<MiddlebannersDTO> middlebanners) {
            this.middlebanners = middlebanners;
        }

        public List<FunctionlistDTO> getFunctionlist() {
            return functionlist;
        }

        public void setFunctionlist(List<FunctionlistDTO> functionlist) {
            this.functionlist = functionlist;
        }

        /**
         * One theme entry, and the base type of RecommendDTO; a field added here appears in both
         * lists.
         */
        public static class ListDTO {

            private int id;
            private String title;
            private String sub_title;
            private String picture;
            /**
             * An int, so a missing count reads as 0 and cannot be told apart from a theme with no
             * words.
             */
            private int word_number;
            /**
             * An int rather than a boolean, so callers compare it with a number, and it is 0 when
             * absent.
             */
            private int is_free;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSub_title() {
                return sub_title;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public int getWord_number() {
                return word_number;
            }

            public void setWord_number(int word_number) {
                this.word_number = word_number;
            }

            public int getIs_free() {
                return is_free;
            }

            public void setIs_free(int is_free) {
                this.is_free = is_free;
            }
        }

        /** A recommended theme, in the same shape as a listed one. */
        public static class RecommendDTO extends ListDTO {
        }

        /**
         * Every field comes from BannerBean, so a change there changes both banner types at once.
         */
        public static class BannersDTO extends BannerBean {

        }

        public static class MiddlebannersDTO extends BannerBean {

        }

        public static class FunctionlistDTO {

            /**
             * An int id, 0 when absent, so 0 should not be taken as a real function.
             */
            private int function_id;
            private String functionname;
            private String picture;

            public int getFunction_id() {
                return function_id;
            }

            public void setFunction_id(int function_id) {
                this.function_id = function_id;
            }

            public String getFunctionname() {
                return functionname;
            }

            public void setFunctionname(String functionname) {
                this.functionname = functionname;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }
        }
    }
}
