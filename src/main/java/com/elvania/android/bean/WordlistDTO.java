/*
 * Holds one word entry's id, picture, name, word_chinese text and two AI figures as strings, for
 * Gson to fill from JSON.
 */
package com.elvania.android.bean;

import com.google.gson.annotations.SerializedName;

public class WordlistDTO {

    private String word_id;
    private String word_picture;
    private String word_name;
    private String word_chinese;
    /**
     * Gson reads the JSON key AI_num into aI_num; without the annotation it would look for the key
     * aI_num instead. Unannotated fields such as word_id use their own names as keys.
     */
    @SerializedName("AI_num")
    private String aI_num;
    @SerializedName("AI_highest_score")
    private String aI_highest_score;

    public String getWord_id() {
        return word_id;
    }

    public void setWord_id(String word_id) {
        this.word_id = word_id;
    }

    public String getWord_picture() {
        return word_picture;
    }

    public void setWord_picture(String word_picture) {
        this.word_picture = word_picture;
    }

    public String getWord_name() {
        return word_name;
    }

    public void setWord_name(String word_name) {
        this.word_name = word_name;
    }

    public String getWord_chinese() {
        return word_chinese;
    }

    public void setWord_chinese(String word_chinese) {
        this.word_chinese = word_chinese;
    }

    public String getAI_num() {
        return aI_num;
    }

    public void setAI_num(String aI_num) {
        this.aI_num = aI_num;
    }

    /**
     * The score is held as a String, so numeric use needs parsing first.
     */
    public String getAI_highest_score() {
        return aI_highest_score;
    }

    public void setAI_highest_score(String aI_highest_score) {
        this.aI_highest_score = aI_highest_score;
    }
}
