package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/*
 * Stand-in for callback.Callback of the okhttputils library (com.zhy.http.okhttp): turns the reply
 * into a T off the main thread, then hears the result or the error on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
