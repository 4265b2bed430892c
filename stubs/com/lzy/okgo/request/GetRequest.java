package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/** Stands for OkGo's GetRequest (not served by Maven Central): an HTTP GET. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super("GET", url);
    }
}
