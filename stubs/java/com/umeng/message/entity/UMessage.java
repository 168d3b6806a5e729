package com.umeng.message.entity;

import org.json.JSONObject;

/*
 * Stand-in for entity.UMessage of the Umeng push SDK (com.umeng.message): one push message, kept as
 * the JSON it arrived as.
 */
public class UMessage {
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
