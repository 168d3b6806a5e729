package com.umeng.message.entity;

import org.json.JSONObject;

/*
 * Stand-in for entity.UMessage of the Umeng push SDK (com.umeng.message): one push message, kept as
 * the JSON it arrived as; after_open is its body's "after_open" (what a tap does).
 */
public class UMessage {
    private final JSONObject raw;
    public final String after_open;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        JSONObject body = raw.optJSONObject("body");
        this.after_open = body == null ? "" : body.optString("after_open");
    }

    public JSONObject getRaw() {
        return raw;
    }
}
