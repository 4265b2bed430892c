package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/** Stands for OkGo's PostRequest (not served by Maven Central): an HTTP POST. */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super("POST", url);
    }
}
