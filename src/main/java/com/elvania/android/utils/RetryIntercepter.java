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
        // A fresh counter for each request: this interceptor is shared by all of the client's calls.
        return    new RetryIntercepter(maxRetryCount).retry( chain);
    }

     public Response retry(Chain chain) throws IOException
     {
         Request request = chain.request();
         Response response = null;
         try {
             response = chain.proceed(request);

             // count belongs to this request alone, so maxRetryCount caps the retries of one request.
             while (!response.isSuccessful() && count < maxRetryCount){
                 count++;
                 response.close();
                 response = retry(chain);
             }
             return response;

         } catch (Exception e) {
             // Once the limit is reached, the failure goes to the caller.
             if (count >= maxRetryCount) {
                 throw e;
             }
             while (count < maxRetryCount){
                 count++;
                 response = retry(chain);
             }
             return response;

         }

     }
}
