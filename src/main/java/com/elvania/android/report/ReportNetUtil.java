/*
 * Creates one shared holder on first use and, on the first initRetrofit call, one Retrofit service
 * that every later call returns.
 */
package com.elvania.android.report;

import com.elvania.android.constants.ServerAddressConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit service for the log upload of ReportUtil.reportComplete
 * (ReportInterfence.getLog, "studentlog/wordcorrectioninput" on the app server), built once.
 */
public class ReportNetUtil {

    /**
     * Volatile so threads that skip the lock still see a fully built instance.
     */
    private static volatile ReportNetUtil instance;

    private ReportInterfence service;

    private ReportNetUtil() {
    }

    public static ReportNetUtil getInstance() {
        if (instance == null) {
            synchronized (ReportNetUtil.class) {
                if (instance == null) {
                    instance = new ReportNetUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so concurrent first calls build just one service; Retrofit rejects a base URL
     * not ending in "/", and the two factories let interface methods decode JSON and return RxJava
     * 2 types.
     */
    public synchronized ReportInterfence initRetrofit() {
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServerAddressConfig.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            service = retrofit.create(ReportInterfence.class);
        }
        return service;
    }
}
