/*
 * Models the textbook list as a three-level tree of lists: each top entry has series, and each
 * series has editions. Only the edition at the bottom carries a numeric id. There is no status
 * field, so a reader can tell success only by whether data is present. Walking to an edition takes
 * three nested loops, and each one must allow a null or empty list.
 */
package com.elvania.android.bean;

import java.util.List;

/**
 * Reply of request 31 (api/dictation/textbook_list): grade -> series -> edition tree of the
 * textbooks.
 */
public class BookListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * brief appears both here and on EditionBean, as separate fields on separate classes, so
         * setting one never changes the other.
         */
        private String brief;
        private List<SeriesBean> series;

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public List<SeriesBean> getSeries() {
            return series;
        }

        public void setSeries(List<SeriesBean> series) {
            this.series = series;
        }

        /**
         * Static nested like its siblings, so each level of the tree can be built on its own.
         */
        public static class SeriesBean {

            private String name;
            private List<EditionBean> edition;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<EditionBean> getEdition() {
                return edition;
            }

            public void setEdition(List<EditionBean> edition) {
                this.edition = edition;
            }

            public static class EditionBean {

                /**
                 * The only number in the tree. It is an int, so it reads 0 when never set.
                 */
                private int id;
                private String name;
                private String brief;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getBrief() {
                    return brief;
                }

                public void setBrief(String brief) {
                    this.brief = brief;
                }
            }
        }
    }
}
