/*
 * Holds one picture entry: its address and a selected flag kept as a string, which SexBoyAdapter
 * reads as "1" for selected and "0" for selectable.
 */
package com.elvania.android.Adapter;

public class PicturelistDTO {
    private String picture;
    private String  selected;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
