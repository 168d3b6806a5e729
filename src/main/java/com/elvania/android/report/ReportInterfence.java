/*
 * Retrofit endpoint that posts a student log body to the word-correction input path and emits the
 * server's Basebean reply.
 */
package com.elvania.android.report;

import com.elvania.android.bean.Basebean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportInterfence {
    @POST("studentlog/wordcorrectioninput")
    Observable<Basebean> getLog(@Body RequestBody requestBody);
}
