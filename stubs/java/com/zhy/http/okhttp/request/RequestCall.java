package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/*
 * Stand-in for request.RequestCall of the okhttputils library (com.zhy.http.okhttp): runs a built
 * request asynchronously on a shared OkHttp 3 client. The reply is parsed on OkHttp's thread by
 * Callback.parseNetworkResponse; onResponse and onError run on the main thread. A reply that is not
 * 2xx counts as an error. Every request has the id 0.
 */
public class RequestCall {

    private static final int ID = 0;
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(call, e, ID));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        IOException e = new IOException("request failed, response code: " + response.code());
                        MAIN.post(() -> callback.onError(call, e, ID));
                        return;
                    }
                    T result = callback.parseNetworkResponse(response, ID);
                    MAIN.post(() -> callback.onResponse(result, ID));
                } catch (Exception e) {
                    MAIN.post(() -> callback.onError(call, e, ID));
                } finally {
                    response.close();
                }
            }
        });
    }
}
