/*
 * Maps the spoken-English list reply into three levels: tabs, the groups in each tab, and the word
 * entries in each group. The outer reply holds a status flag and the tab list. From the tab down,
 * each class implements Serializable, so a whole tab with its groups and words can be written by
 * Java serialization. The classes only store and return values, and a missing array leaves its
 * list null rather than empty.
 */
package com.elvania.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of request 46 (api/spoken/spokenList): the spoken-English tabs and their word groups.
 */
public class SpoKenBean {

    /**
     * Primitive boolean, so a reply without status reads as false, the same as an explicit false.
     */
    private boolean status;
    /**
     * The outer class is not Serializable, so only the tabs in this list can be serialized, not
     * the reply itself.
     */
    private List<DataDTO> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One tab of the spoken-English page; type is the tab title. Serializable, as the tab's
     * fragment keeps it in its arguments.
     */
    public static class DataDTO implements Serializable {

        /**
         * Serialized copies use the version identifier Java computes from the class shape, so
         * adding, removing or retyping a field here makes older serialized copies fail to read
         * back.
         */
        private String type;
        private String head_url;
        private String pop_url;
        /**
         * A tab serializes only if every object it reaches is Serializable, and DataDTO1 and
         * WordContentDTO both implement it. The list objects must be serializable as well, as
         * ArrayList is. Any new type reachable from a tab needs the same, or writing the tab
         * throws NotSerializableException.
         */
        private List<DataDTO1> data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public String getPop_url() {
            return pop_url;
        }

        public void setPop_url(String pop_url) {
            this.pop_url = pop_url;
        }

        public List<DataDTO1> getData() {
            return data;
        }

        public void setData(List<DataDTO1> data) {
            this.data = data;
        }

        /**
         * A group within a tab; its id and type are ints, so absent keys read as 0, and an absent
         * free reads as false.
         */
        public static class DataDTO1 implements Serializable {

            private int id;
            private String title;
            private int type;
            /**
             * Primitive, so a group whose reply omits free is treated as not free.
             */
            private boolean free;
            private List<WordContentDTO> word_content;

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

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public boolean isFree() {
                return free;
            }

            public void setFree(boolean free) {
                this.free = free;
            }

            /**
             * Returns the stored list itself, so a caller that modifies it changes this group.
             */
            public List<WordContentDTO> getWord_content() {
                return word_content;
            }

            public void setWord_content(List<WordContentDTO> word_content) {
                this.word_content = word_content;
            }

            /**
             * Serializable: the list goes to the video screen as the "words" extra.
             */
            public static class WordContentDTO implements Serializable {

                private int id;
                private String title;
                private String chinese_interpretation;
                private String picture;
                /**
                 * An int order value kept as given; nothing here sorts by it, so the list keeps
                 * the reply's order unless a caller sorts it.
                 */
                private int source_order;
                private int type;
                private String video;
                private String audio;
                /**
                 * An int id, so an entry without this key reads as 0, which a caller cannot tell
                 * apart from a real 0.
                 */
                private int word_correction_library_id;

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

                public String getChinese_interpretation() {
                    return chinese_interpretation;
                }

                public void setChinese_interpretation(String chinese_interpretation) {
                    this.chinese_interpretation = chinese_interpretation;
                }

                public String getPicture() {
                    return picture;
                }

                public void setPicture(String picture) {
                    this.picture = picture;
                }

                public int getSource_order() {
                    return source_order;
                }

                public void setSource_order(int source_order) {
                    this.source_order = source_order;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getVideo() {
                    return video;
                }

                public void setVideo(String video) {
                    this.video = video;
                }

                public String getAudio() {
                    return audio;
                }

                public void setAudio(String audio) {
                    this.audio = audio;
                }

                public int getWord_correction_library_id() {
                    return word_correction_library_id;
                }

                public void setWord_correction_library_id(int word_correction_library_id) {
                    this.word_correction_library_id = word_correction_library_id;
                }
            }
        }
    }
}
