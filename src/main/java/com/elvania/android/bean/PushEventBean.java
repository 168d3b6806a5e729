/*
 * Wraps one json string in a public, mutable field with no accessors.
 */
package com.elvania.android.bean;

public class PushEventBean {
   public PushEventBean(String json) {
        this.json = json;
    }

    public String json;
}
