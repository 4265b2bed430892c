/*
 * OkHttp interceptor that copies each outgoing request and adds headers before passing it on. It
 * adds fixed client headers, the app version given at construction, and a Date header. It also
 * adds an Authorization value that EncryUtil computes from the same time string.
 */
package com.brisario.smartapartment.net.interceptor;

import com.brisario.smartapartment.net.EncryUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Request拦截器
 */
public class RequestHeadInterceptor implements Interceptor {

    private String appVersionCode;

    public RequestHeadInterceptor(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // addHeader appends rather than replaces, so a header already on the request keeps its
        // value alongside the one added here.
        Request.Builder builder = request.newBuilder();
        builder.addHeader("os", "android");
        builder.addHeader("appVersion", appVersionCode);
        builder.addHeader("tid", "YOUR_TENANT_ID");
        builder.addHeader("tkey", "YOUR_TENANT_KEY");
        builder.addHeader("token", "");
        // The time string is fetched once before both headers that use it, so the Authorization
        // and Date headers always carry the same time.
        String date = EncryUtil.getTimeStr();
        builder.addHeader("Source", "source");
        builder.addHeader("Authorization", EncryUtil.getAuthorization(date));
        builder.addHeader("Date", date);
        Request newRequest = builder.build();

        return chain.proceed(newRequest);
    }
}
