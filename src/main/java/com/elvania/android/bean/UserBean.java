/*
 * Holds one decoded user-info reply, used for both the user-info and startup requests. The top
 * level carries a result code and the five update fields, plus one rows object. Rows carries the
 * profile strings, the client type and counters, and two membership objects: member and
 * zone_member. Both membership types have status, invalid_time and surplus_day, and the zone one
 * adds is_pop. Unfilled ints read 0 and objects null, so a membership status read as 0 may mean
 * the key was simply missing.
 */
package com.elvania.android.bean;

/**
 * Reply of requests 10 (api/client/getuserinfo) and 35 (api/client/getuser_startup). resultCode is
 * "0" on success.
 */
public class UserBean {

    /**
     * Success is "0", tested as "0".equals(getResultCode()).
     */
    private String resultCode;
    /**
     * These five sit at the top level here, while TouristBean keeps the same names inside its rows
     * object.
     */
    private String update;
    private String version;
    private String version_type;
    private String suggest;
    private String download_path;
    /**
     * A single object, null when absent, so check it before reading any profile field.
     */
    private RowsDTO rows;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion_type() {
        return version_type;
    }

    public void setVersion_type(String version_type) {
        this.version_type = version_type;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getDownload_path() {
        return download_path;
    }

    public void setDownload_path(String download_path) {
        this.download_path = download_path;
    }

    public RowsDTO getRows() {
        return rows;
    }

    public void setRows(RowsDTO rows) {
        this.rows = rows;
    }

    public static class RowsDTO {

        private String picture;
        private String phone;
        private String username;
        /**
         * level, sex and birthday are kept as raw strings, so any date or number in them must be
         * parsed by the caller.
         */
        private String level;
        private String sex;
        private String birthday;
        /**
         * An int, 0 when missing.
         */
        private int clienttype;
        /**
         * The counters are ints that read 0 when absent, the same as a real zero count.
         */
        private int activity;
        private int searchnum;
        private int follownum;
        private int wordnum;
        /**
         * Null when the reply has no member object; when present without status, status reads 0,
         * which the class comment gives as "none".
         */
        private MemberDTO member;
        /**
         * A separate type from MemberDTO, so code for one membership cannot take the other without
         * copying fields.
         */
        private ZoneMemberDTO zone_member;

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

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getClienttype() {
            return clienttype;
        }

        public void setClienttype(int clienttype) {
            this.clienttype = clienttype;
        }

        public int getActivity() {
            return activity;
        }

        public void setActivity(int activity) {
            this.activity = activity;
        }

        public int getSearchnum() {
            return searchnum;
        }

        public void setSearchnum(int searchnum) {
            this.searchnum = searchnum;
        }

        public int getFollownum() {
            return follownum;
        }

        public void setFollownum(int follownum) {
            this.follownum = follownum;
        }

        public int getWordnum() {
            return wordnum;
        }

        public void setWordnum(int wordnum) {
            this.wordnum = wordnum;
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

        /**
         * The membership: status 0 none, 1 active, 2 expired; expiry time and days left.
         */
        public static class MemberDTO {

            /**
             * Read by the numbers in the class comment: 0 none, 1 active, 2 expired. A missing key
             * reads as 0.
             */
            private int status;
            /**
             * A string, so it must be parsed before any date arithmetic.
             */
            private String invalid_time;
            /**
             * An int, 0 when missing, the same value as no days left.
             */
            private int surplus_day;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getInvalid_time() {
                return invalid_time;
            }

            public void setInvalid_time(String invalid_time) {
                this.invalid_time = invalid_time;
            }

            public int getSurplus_day() {
                return surplus_day;
            }

            public void setSurplus_day(int surplus_day) {
                this.surplus_day = surplus_day;
            }
        }

        /**
         * The spoken-English membership; is_pop asks for the expiry pop-up.
         */
        public static class ZoneMemberDTO {

            /**
             * Same three fields as MemberDTO but not a subclass of it, so a change to one is not
             * carried to the other.
             */
            private int status;
            private String invalid_time;
            private int surplus_day;
            /**
             * An int flag, 0 when the key is missing, so the pop-up check compares it as a number.
             */
            private int is_pop;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getInvalid_time() {
                return invalid_time;
            }

            public void setInvalid_time(String invalid_time) {
                this.invalid_time = invalid_time;
            }

            public int getSurplus_day() {
                return surplus_day;
            }

            public void setSurplus_day(int surplus_day) {
                this.surplus_day = surplus_day;
            }

            public int getIs_pop() {
                return is_pop;
            }

            public void setIs_pop(int is_pop) {
                this.is_pop = is_pop;
            }
        }
    }
}
