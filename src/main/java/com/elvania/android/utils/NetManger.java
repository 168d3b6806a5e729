package com.elvania.android.utils;

import com.elvania.android.constants.ServerAddressConfig;
import com.elvania.android.presenter.ICommonPresenter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One OkHttp client for all Retrofit services. getService() talks to ServerAddressConfig.BASE_URL,
 * getService(String) to another host; each host's service is built once and reused.
 */
public class NetManger {

    private static volatile NetManger instance;

    private final OkHttpClient okHttpClient;
    private final Map<String, IService> services = new HashMap<>();

    private NetManger() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new RetryIntercepter(3))
                .build();
    }

    public static NetManger getInstance() {
        if (instance == null) {
            synchronized (NetManger.class) {
                if (instance == null) {
                    instance = new NetManger();
                }
            }
        }
        return instance;
    }

    public IService getService() {
        return getService(ServerAddressConfig.BASE_URL);
    }

    /**
     * @param baseUrl host root ending with "/", e.g. "http://api.example:8080/"
     */
    public synchronized IService getService(String baseUrl) {
        IService service = services.get(baseUrl);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            service = retrofit.create(IService.class);
            services.put(baseUrl, service);
        }
        return service;
    }

    /**
     * Runs the request on the io scheduler and reports on the main thread: the reply as
     * presenter.onSuccess(what, reply), an error as presenter.onFailed(what, e). The subscription
     * is handed to the presenter, whose clear() cancels it.
     */
    public <T> void netWork(Observable<T> observable, final ICommonPresenter presenter, final int what) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        presenter.addObserver(d);
                    }

                    @Override
                    public void onNext(T t) {
                        presenter.onSuccess(what, t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        presenter.onFailed(what, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
