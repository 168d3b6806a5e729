/*
 * Maps the word-card home page reply into a tree with four parts: a top-level status and the
 * selected ids, an age block listing grades, the current word block, and a list of groups. Each
 * level is a plain holder with getter and setter pairs and no checks, so a key missing from the
 * reply leaves its field null, and a missing array leaves its list null rather than empty. The
 * list getters return the stored list itself, so changes made through one alter this object.
 */
package com.elvania.android.bean;

import java.util.List;

/**
 * Reply of requests 53 (api/wordcard/homepage) and 54 (api/wordcard/select): the word cards of the
 * home page by age group. resultCode is "0" on success; the *_selected flags are text.
 */
public class HomePageBean {

    private String resultCode;
    /**
     * The selected grade and group ids appear both here and inside WordDTO; they are separate
     * fields, and nothing in this class keeps them equal.
     */
    private String grade_id;
    private String group_id;
    private AgeDTO age;
    private WordDTO word;
    /**
     * Null if the reply carries no group array, so check it before iterating.
     */
    private List<GroupDTO> group;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public AgeDTO getAge() {
        return age;
    }

    public void setAge(AgeDTO age) {
        this.age = age;
    }

    public WordDTO getWord() {
        return word;
    }

    public void setWord(WordDTO word) {
        this.word = word;
    }

    public List<GroupDTO> getGroup() {
        return group;
    }

    public void setGroup(List<GroupDTO> group) {
        this.group = group;
    }

    /**
     * The grade picker: the current grade by id and name, plus the list of grades offered.
     */
    public static class AgeDTO {

        private String now_grade_id;
        private String now_grade_name;
        private List<GradelistDTO> gradelist;

        public String getNow_grade_id() {
            return now_grade_id;
        }

        public void setNow_grade_id(String now_grade_id) {
            this.now_grade_id = now_grade_id;
        }

        public String getNow_grade_name() {
            return now_grade_name;
        }

        public void setNow_grade_name(String now_grade_name) {
            this.now_grade_name = now_grade_name;
        }

        public List<GradelistDTO> getGradelist() {
            return gradelist;
        }

        public void setGradelist(List<GradelistDTO> gradelist) {
            this.gradelist = gradelist;
        }

        public static class GradelistDTO {

            private String grade_id;
            private String grade_name;
            /**
             * A text flag rather than a boolean, so callers compare strings; a reply that omits it
             * leaves null, which a caller must handle before comparing.
             */
            private String grade_selected;

            public String getGrade_id() {
                return grade_id;
            }

            public void setGrade_id(String grade_id) {
                this.grade_id = grade_id;
            }

            public String getGrade_name() {
                return grade_name;
            }

            public void setGrade_name(String grade_name) {
                this.grade_name = grade_name;
            }

            public String getGrade_selected() {
                return grade_selected;
            }

            public void setGrade_selected(String grade_selected) {
                this.grade_selected = grade_selected;
            }
        }
    }

    /**
     * One selectable group; group_selected is a text flag of the same form as grade_selected.
     */
    public static class GroupDTO {

        private String group_id;
        private String group_name;
        private String group_selected;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getGroup_selected() {
            return group_selected;
        }

        public void setGroup_selected(String group_selected) {
            this.group_selected = group_selected;
        }
    }

    /**
     * The word block for the chosen grade and group, with a title and its list of word entries.
     */
    public static class WordDTO {

        private String grade_id;
        private String group_id;
        private String title;
        /**
         * Null when the reply has no wordlist key, so check it before iterating.
         */
        private List<WordlistDTO> wordlist;

        public String getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(String grade_id) {
            this.grade_id = grade_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<WordlistDTO> getWordlist() {
            return wordlist;
        }

        public void setWordlist(List<WordlistDTO> wordlist) {
            this.wordlist = wordlist;
        }
    }
}
