package com.lzy.okgo.convert;

/** Stands for OkGo's Converter (not served by Maven Central): turns an okhttp reply into T. */
public interface Converter<T> {

    /** Runs off the main thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
