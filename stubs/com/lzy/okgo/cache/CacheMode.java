package com.lzy.okgo.cache;

/** Stands for OkGo's cache modes (not served by Maven Central); the app uses no cache. */
public enum CacheMode {
    NO_CACHE
}
