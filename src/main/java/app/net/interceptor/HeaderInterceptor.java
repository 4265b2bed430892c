/*
 * Adds fixed client headers to every outgoing OkHttp request, plus a Date header and an
 * Authorization signature computed from that same date. It then forwards the rebuilt request down
 * the chain.
 */
package app.net.interceptor;

import android.support.annotation.NonNull;

import java.io.IOException;

import app.common.core.net.CryptoUtil;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 负责给访问后台数据的访问增加头
 */

public class HeaderInterceptor implements Interceptor {
    public String appVersion;

    public HeaderInterceptor(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request original = chain.request();
        // newBuilder copies the original request, and addHeader appends rather than replaces, so
        // headers the caller already set under these names stay alongside them.
        Request.Builder requestBuilder = original.newBuilder();
        // 增加os
        requestBuilder.addHeader("os", "android");
        // 增加appVersion
        requestBuilder.addHeader("appVersion", appVersion);
        // 增加tid
        requestBuilder.addHeader("tid", "YOUR_TENANT_ID");
        // 增加tkey
        requestBuilder.addHeader("tkey", "YOUR_TENANT_KEY");
        // 增加token
        requestBuilder.addHeader("token", "");


        // 日期
        final String requestDate = CryptoUtil.getDate();
        requestBuilder.addHeader("Source", "source");
        // The signature covers requestDate, so Date must carry the identical string; calling
        // getDate twice could make them disagree.
        final String signature = CryptoUtil.sign(requestDate);
        requestBuilder.addHeader("Authorization", signature);
        requestBuilder.addHeader("Date", requestDate);

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
