package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/*
 * Stand-in for callback.StringCallback of the okhttputils library (com.zhy.http.okhttp): hands the
 * reply body to onResponse as a String.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
