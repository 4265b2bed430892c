package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/** Stands for OkGo's DeleteRequest (not served by Maven Central): an HTTP DELETE. */
public class DeleteRequest<T> extends Request<T, DeleteRequest<T>> {

    public DeleteRequest(String url) {
        super("DELETE", url);
    }
}
