/* Stands in for OkGo 3 (com.lzy.okgo), which no registry here serves: a small replacement on OkHttp 3. */
package com.lzy.okgo.model;

/**
 * How far a download has got.
 */
public final class Progress {

    /** Share done, 0 to 1. */
    public float fraction;
    public long currentSize;
    public long totalSize;
}
