package com.elvania.android.bean;

/**
 * EventBus event: type says what happened, num carries a position, count or id where the type
 * needs one, and word_tyep (spelling as the callers use it) the word type of event 18. Unset
 * values are 0.
 */
public class ScheduleBen {

    private int type;
    private int num;
    private int word_tyep;

    public ScheduleBen(int type) {
        this.type = type;
    }

    public ScheduleBen(int type, int num) {
        this.type = type;
        this.num = num;
    }

    public ScheduleBen(int type, int num, int word_tyep) {
        this.type = type;
        this.num = num;
        this.word_tyep = word_tyep;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }

    public int getWord_tyep() {
        return word_tyep;
    }
}
