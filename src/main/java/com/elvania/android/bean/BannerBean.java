/*
 * Holds one banner entry as plain fields, each with a getter and a setter, and no logic between
 * them. It implements Serializable, and every field is an int or a String, so an instance can be
 * written by Java serialization as it stands.
 */
package com.elvania.android.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {

    /**
     * No constructor sets anything, so the int fields read 0 and the String fields read null until
     * a setter runs.
     */
    private int id;
    private String picture;
    private String link_address;//链接
    private String share_address;//分享地址
    private int link_jump;
    private String copy_name;
    /**
     * Both times are kept as raw strings, so any comparison or ordering by time needs parsing
     * first.
     */
    private String end_time;
    private String start_time;
    /**
     * Held as an int rather than a boolean, so callers compare it against a number.
     */
    private int is_login;//是否需要登录
    private int is_nav;
    private int a_type;
    private String page_title;
    private int content_id;

    /**
     * Getter and setter names keep the underscore field names, as in getLink_address, rather than
     * camel case.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLink_address() {
        return link_address;
    }

    public void setLink_address(String link_address) {
        this.link_address = link_address;
    }

    public String getShare_address() {
        return share_address;
    }

    public void setShare_address(String share_address) {
        this.share_address = share_address;
    }

    public int getLink_jump() {
        return link_jump;
    }

    public void setLink_jump(int link_jump) {
        this.link_jump = link_jump;
    }

    public String getCopy_name() {
        return copy_name;
    }

    public void setCopy_name(String copy_name) {
        this.copy_name = copy_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getIs_login() {
        return is_login;
    }

    public void setIs_login(int is_login) {
        this.is_login = is_login;
    }

    public int getIs_nav() {
        return is_nav;
    }

    public void setIs_nav(int is_nav) {
        this.is_nav = is_nav;
    }

    public int getA_type() {
        return a_type;
    }

    public void setA_type(int a_type) {
        this.a_type = a_type;
    }

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }
}
