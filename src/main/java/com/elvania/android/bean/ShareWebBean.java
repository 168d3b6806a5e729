/*
 * Gathers a share card's values as flat text fields that a caller fills through the setters and
 * then serializes for the share page. No method computes or checks anything, so fields never set
 * stay null, and count values must already be text.
 */
package com.elvania.android.bean;

/**
 * Not a reply: the share card data handed to the share web page as JSON. The field names are the
 * keys the page reads.
 */
public class ShareWebBean {

    private String avatar;
    private String username;
    /**
     * Counts such as wordnum, readnum and days are strings, so a caller with the number 12 passes
     * String.valueOf(12), which gives "12".
     */
    private String wordnum;
    private String bookname;
    private String readnum;
    /**
     * Text too, so a score is passed in its string form.
     */
    private String score;
    private String shareid;
    /**
     * Plain text with no check; nothing here ties it to which of the other fields are set.
     */
    private String type;
    private String word;
    private String days;
    private String sentence;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWordnum() {
        return wordnum;
    }

    public void setWordnum(String wordnum) {
        this.wordnum = wordnum;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getReadnum() {
        return readnum;
    }

    public void setReadnum(String readnum) {
        this.readnum = readnum;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getShareid() {
        return shareid;
    }

    public void setShareid(String shareid) {
        this.shareid = shareid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }
}
