package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

/*
 * Stand-in for OkHttpUtils of the okhttputils library (com.zhy.http.okhttp), which no reachable
 * registry serves. Requests built from here run on OkHttp 3 (see request.RequestCall).
 */
public class OkHttpUtils {

    /** Starts a POST request: a form, or multipart/form-data once a file is added. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
