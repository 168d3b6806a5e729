/*
 * Maps the password-login reply: a status code and a rows block with the user's profile text
 * fields and two membership objects. The classes only store and return values and validate
 * nothing, so a missing key leaves its field null. The two membership types reuse the profile
 * reply's shapes through inheritance, so a field added to those parents appears here too.
 */
package com.elvania.android.bean;

/**
 * Reply of request 5 (api/clientv1/pwdlogin): the logged-in user. resultCode is "0" on success.
 */
public class LoginBean {

    private String resultCode;
    /**
     * The user record; null when the reply has no rows object, so check it before reading any
     * profile field.
     */
    private RowsDTO rows;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public RowsDTO getRows() {
        return rows;
    }

    public void setRows(RowsDTO rows) {
        this.rows = rows;
    }

    public static class RowsDTO {

        private String id;
        private String picture;
        private String phone;
        private String username;
        private String sex;
        private String level;
        private String birthday;
        /**
         * Kept as text like the other profile fields; what its values mean is decided by the
         * callers that read it.
         */
        private String jump_personinfo;
        /**
         * Typed as the local subclass, which declares no members of its own, so every field it
         * carries comes from UserBean.RowsDTO.MemberDTO.
         */
        private MemberDTO member;
        /**
         * Same pattern as member, built on the spoken-zone membership type.
         */
        private ZoneMemberDTO zone_member;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getJump_personinfo() {
            return jump_personinfo;
        }

        public void setJump_personinfo(String jump_personinfo) {
            this.jump_personinfo = jump_personinfo;
        }

        public MemberDTO getMember() {
            return member;
        }

        public void setMember(MemberDTO member) {
            this.member = member;
        }

        public ZoneMemberDTO getZone_member() {
            return zone_member;
        }

        public void setZone_member(ZoneMemberDTO zone_member) {
            this.zone_member = zone_member;
        }

        /** The membership, as the profile reply gives it. */
        public static class MemberDTO extends UserBean.RowsDTO.MemberDTO {
        }

        /** The spoken-zone membership, as the profile reply gives it. */
        public static class ZoneMemberDTO extends UserBean.RowsDTO.ZoneMemberDTO {
        }
    }
}
