package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/** Stands for OkGo's PutRequest (not served by Maven Central): an HTTP PUT. */
public class PutRequest<T> extends Request<T, PutRequest<T>> {

    public PutRequest(String url) {
        super("PUT", url);
    }
}
