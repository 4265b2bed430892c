/*
 * OkHttp interceptor that measures how long the rest of the chain takes for each call. It logs the
 * elapsed milliseconds under the ResponseInterceptor tag and returns the response unchanged.
 */
package com.brisario.smartapartment.net.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Response拦截器
 */
public class CommonResponseInterceptor implements Interceptor
{

    private static final String TAG = "ResponseInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        long startTime = System.currentTimeMillis();
        Request request = chain.request();

        // The timing covers everything after this interceptor, including the network exchange and
        // any later interceptors. If proceed throws, nothing is logged.
        Response response = chain.proceed(request);

        // log耗时
        long requestTime = System.currentTimeMillis() - startTime;
        Log.d(TAG, "requestTime=" + requestTime);
        return response;
    }
}
