package com.elvania.android.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 重连机制
 */
public class RetryIntercepter implements Interceptor
{
    public int maxRetryCount;
    private int count = 0;
    public RetryIntercepter(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return    retry( chain);
    }

     public Response retry(Chain chain)
     {
         Request request = chain.request();
         Response response = null;
         try {
             response = chain.proceed(request);

             // count lives in a field and only grows. maxRetryCount therefore caps retries over
             // this interceptor's whole lifetime, not per request.
             while (!response.isSuccessful() && count < maxRetryCount){
                 count++;
                 response = retry(chain);
             }
             return response;

         } catch (Exception e) {
             // Once the limit is reached, a failed call is not retried again.
             while (count < maxRetryCount){
                 count++;
                 response = retry(chain);
             }
             return response;

         }

     }
}
