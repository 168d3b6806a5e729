/*
 * Wraps a single name string; the no-argument constructor leaves name null until setName is
 * called.
 */
package com.elvania.android.bean;

public class HisToryBean {

    public HisToryBean(String name) {
        this.name = name;
    }

    public HisToryBean() {
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
