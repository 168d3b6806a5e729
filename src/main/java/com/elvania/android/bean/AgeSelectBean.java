/*
 * Models the age and avatar reply: a status text, a list of age choices, and one picture-list
 * holder per sex. The girl's holder inherits the boy's list field. Both are therefore read through
 * the same getPicturelist call and hold the same PicturelistDTO type from the Adapter package.
 */
package com.elvania.android.bean;

import com.elvania.android.Adapter.PicturelistDTO;

import java.util.List;

/**
 * Reply of request 57 (api/clientv1/appgetagepicture): age choices and the avatar pictures per sex.
 * resultCode is "0" on success; age_selected is a text flag.
 */
public class AgeSelectBean {

    /**
     * Unlike the api replies that carry result, this one carries resultCode, and it is also
     * compared as text.
     */
    private String resultCode;
    /**
     * Null until set, so a caller looping over it must handle both null and an empty list.
     */
    private List<AgeDTO> age;
    private MaleDTO male;
    private FemaleDTO female;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<AgeDTO> getAge() {
        return age;
    }

    public void setAge(List<AgeDTO> age) {
        this.age = age;
    }

    public MaleDTO getMale() {
        return male;
    }

    public void setMale(MaleDTO male) {
        this.male = male;
    }

    public FemaleDTO getFemale() {
        return female;
    }

    public void setFemale(FemaleDTO female) {
        this.female = female;
    }

    public static class AgeDTO {

        private String age_id;
        private String age_name;
        /**
         * Held as text, so testing it means comparing strings rather than reading a boolean.
         */
        private String age_selected;

        public String getAge_id() {
            return age_id;
        }

        public void setAge_id(String age_id) {
            this.age_id = age_id;
        }

        public String getAge_name() {
            return age_name;
        }

        public void setAge_name(String age_name) {
            this.age_name = age_name;
        }

        public String getAge_selected() {
            return age_selected;
        }

        public void setAge_selected(String age_selected) {
            this.age_selected = age_selected;
        }
    }

    public static class MaleDTO {

        /**
         * The element type lives in the Adapter package, so a change there changes both sex
         * holders at once.
         */
        private List<PicturelistDTO> picturelist;

        public List<PicturelistDTO> getPicturelist() {
            return picturelist;
        }

        public void setPicturelist(List<PicturelistDTO> picturelist) {
            this.picturelist = picturelist;
        }
    }

    /** A girl's avatar, in the same shape as a boy's. */
    public static class FemaleDTO extends MaleDTO {
    }
}
