package com.lzy.okgo.model;

/** Stands for OkGo's Progress (not served by Maven Central): bytes done of a download. */
public class Progress {

    public long currentSize;
    public long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }
}
