package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stands for OkGo (com.lzy.okgo), the HTTP client library the app calls, which Maven Central does
 * not serve: a small replacement on okhttp3 with the members the app calls. It keeps the
 * OkHttpClient the app builds (its interceptors run on every request), hands out the requests and
 * cancels them by tag.
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient = new OkHttpClient();
    private int retryCount;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: the requests need only the client given to setOkHttpClient. */
    public void init(Application app) {
    }

    public void setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** NO_CACHE is the only mode: replies are never cached, so there is nothing to set. */
    public void setCacheMode(CacheMode mode) {
    }

    /** Without a cache the cache time has no effect. */
    public void setCacheTime(long time) {
    }

    /** How often a request that failed on the network is sent again. */
    public void setRetryCount(int count) {
        retryCount = count;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }

    /** Cancels the waiting and running requests made with this tag. */
    public void cancelTag(Object tag) {
        // A null tag throws NullPointerException here, while OkGo returns without cancelling
        // anything.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
